/*
 * Holds one result from the engine: a consistency flag, a completeness flag and three collections
 * of consequences parsed from atom strings written in the syntax ComputeStatement builds.
 * setConsistentState fills everything from positive, negative and unknown atom arrays, while
 * setInconsistent clears both flags and the two sets. EngineInterface hands a fresh instance to
 * its native getConfigurationState. The iterator getters only read the collections.
 */
package telberix.configurator.server.smodels;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

import telberix.core.configuration.task.AttributeHasValueConsequence;
import telberix.core.configuration.task.ConfigurationConsequence;
import telberix.core.configuration.task.InstanceExistsConsequence;
import telberix.core.configuration.task.InterfacesBoundConsequence;

/**
 * The current configuration state.
 * 
 */
public class ConfigurationState {

    private boolean isConsistent;

    private boolean isComplete;

    /**
     * Sorted sets use the consequences' natural ordering, so two atoms that compare equal are
     * stored once.
     */
    private SortedSet<ConfigurationConsequence> pos;
    private SortedSet<ConfigurationConsequence> neg;
    /**
     * Consequences from the unk array, kept in arrival order and read by getCompleteConfiguration.
     */
    private List<ConfigurationConsequence> complete;

    public ConfigurationState() {
    }

    public void setInconsistent() {
        isConsistent = false;
        isComplete = false;
        pos = null;
        neg = null;
    }

    public void setConsistentState(boolean complete, String[] pos, String[] neg, String[] unk) {
        isConsistent = true;
        isComplete = complete;

        // Fresh collections on each call, so a previous state's consequences are replaced, not
        // merged.
        this.pos = new TreeSet<ConfigurationConsequence>();
        this.neg = new TreeSet<ConfigurationConsequence>();
        this.complete = new LinkedList<ConfigurationConsequence>();

        for (int i = 0; i < pos.length; i++) {
            ConfigurationConsequence cc = parseAtom(pos[i]);
            // Atoms that parseAtom rejects come back as null and are skipped.
            if (cc != null)
                this.pos.add(cc);
        }

        for (int i = 0; i < neg.length; i++) {
            ConfigurationConsequence cc = parseAtom(neg[i]);
            if (cc != null)
                this.neg.add(cc);
        }

        for (int i = 0; i < unk.length; i++) {
            ConfigurationConsequence cc = parseAtom(unk[i]);
            if (cc != null)
                this.complete.add(cc);
        }
    }

    public boolean isComplete() {
        return isComplete;
    }

    public boolean isConsistent() {
        return isConsistent;
    }

    private ConfigurationConsequence parseAtom(String atm) {
        try {
            // Strips the fixed prefix and suffix and parses the rest: "in(i12)" leaves "12",
            // giving InstanceExistsConsequence(12).
            if (atm.startsWith(ComputeStatement.INST_START) && atm.endsWith(ComputeStatement.INST_END)) {
                atm = atm.substring(ComputeStatement.INST_START.length(),
                        atm.length() - ComputeStatement.INST_END.length());
                int iid = Integer.parseInt(atm);
                return new InstanceExistsConsequence(iid);
            } else if (atm.startsWith(ComputeStatement.ATTR_START) && atm.endsWith(ComputeStatement.ATTR_END)) {
                atm = atm.substring(ComputeStatement.ATTR_START.length(), atm.length() - ComputeStatement.ATTR_END.length());
                // Splitting on the comma, "hasattr(i3,attrDefcolor,avred)" gives 3, "attrDefcolor"
                // and "avred"; the name and value keep their NameMap prefixes.
                StringTokenizer st = new StringTokenizer(atm, ComputeStatement.ATTR_MIDDLE);
                int iid = Integer.parseInt(st.nextToken());
                return new AttributeHasValueConsequence(iid, st.nextToken(), st.nextToken());
            } else if (atm.startsWith(ComputeStatement.BIND_START) && atm.endsWith(ComputeStatement.BIND_END)) {
                atm = atm.substring(ComputeStatement.BIND_START.length(),
                        atm.length() - ComputeStatement.BIND_END.length());
                // StringTokenizer treats each character of ",i" as its own delimiter, so the
                // "4,i7" left from "cn(i4,i7)" splits into "4" and "7".
                StringTokenizer st = new StringTokenizer(atm, ComputeStatement.BIND_MIDDLE);
                int i1 = Integer.parseInt(st.nextToken());
                int i2 = Integer.parseInt(st.nextToken());
                return new InterfacesBoundConsequence(i1, i2);
            } else
                return null;
        } catch (NumberFormatException e) {
            // A non-numeric id makes the atom unreadable, so it is dropped like an unknown
            // predicate.
            return null;
        }
    }

    /**
     * pos is null before setConsistentState and after setInconsistent, so calling this then throws
     * NullPointerException.
     */
    public Iterator<ConfigurationConsequence> getPositivePart() {
        return pos.iterator();
    }

    public Iterator<ConfigurationConsequence> getNegativePart() {
        return neg.iterator();
    }

    /* call at the same time when isComplete is true */
    public Iterator<ConfigurationConsequence> getCompleteConfiguration() {
        return complete.iterator();
    }
}
