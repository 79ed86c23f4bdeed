#!/bin/bash
# run.sh WORKSPACE [eclipse args...]
# Starts the Eclipse 4.33 IDE workbench (see shared eclipse-host.md) with the bundles
# telberix.core and telberix.modeller, on the workspace folder WORKSPACE.
#  - first run: copies the bundles named by host/pom.xml into host/target/plugins, keeping the
#    jars with a Bundle-SymbolicName; wraps the batik-css family into bundle org.apache.batik.css
#    and re-wraps commons-jxpath (exports + DynamicImport-Package). Delete host/target to redo it.
#  - every run: unpacks 001_telberix/target/telberix.core-*.jar into the folder bundle
#    host/target/plugins/telberix.core (stubs/build.sh puts lparse and libsmodels.so in its bin/),
#    takes 002_modeller/target/telberix.modeller-*.jar as it is, writes
#    host/target/configuration/config.ini and starts the framework jar.
# The two jars are built with "mvn -DskipTests install" if missing.
# Headless: xvfb-run -a -s "-screen 0 1280x900x24" host/run.sh /tmp/ws
set -euo pipefail
HOST=$(cd "$(dirname "$0")" && pwd)
ROOT=$(dirname "$HOST")
WS=$(mkdir -p "${1:?usage: run.sh WORKSPACE}" && cd "$1" && pwd)
shift
T=$HOST/target
P=$T/plugins
CONF=$T/configuration

# packages (folders holding classes) of the jars given
pkgs() { for j in "$@"; do unzip -Z1 "$j"; done | grep '/.*\.class$' | grep -v '^META-INF/' |
    sed 's|/[^/]*$||; s|/|.|g' | sort -u; }
# one manifest header, one list item per continuation line
hdr() { awk -v h="$1" 'NR == 1 { printf "%s: %s", h, $0; next } { printf ",\n %s", $0 } END { print "" }'; }

if [ ! -d "$P" ]; then
    rm -rf "$T/deps" "$T/wrap" "$P.tmp"
    mvn -q -f "$HOST/pom.xml" dependency:copy-dependencies -DoutputDirectory="$T/deps"
    mkdir -p "$P.tmp" "$T/wrap/batik/lib" "$T/wrap/jxpath"
    for j in "$T"/deps/*.jar; do
        if unzip -p "$j" META-INF/MANIFEST.MF 2>/dev/null | grep '^Bundle-SymbolicName:' >/dev/null; then cp "$j" "$P.tmp/"; fi
    done
    # batik-css 1.17 and its plain jars -> one bundle org.apache.batik.css
    B=$T/wrap/batik
    cp "$T"/deps/{batik-*,xmlgraphics-commons-*,xml-apis-ext-*,commons-logging-*}.jar "$B/lib/"
    { printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n'
      printf 'Bundle-SymbolicName: org.apache.batik.css\nBundle-Version: 1.17.0\n'
      (cd "$B" && ls lib/*.jar) | hdr Bundle-ClassPath
      pkgs "$B"/lib/*.jar | sed 's/$/;version="1.17.0"/' | hdr Export-Package
      echo 'DynamicImport-Package: *'; } > "$B/MANIFEST.MF"
    jar cfm "$P.tmp/org.apache.batik.css-1.17.0.jar" "$B/MANIFEST.MF" -C "$B" lib
    # commons-jxpath 1.3: drop its mandatory imports (servlet, JDOM, beanutils)
    X=$T/wrap/jxpath
    (cd "$X" && unzip -q "$T"/deps/commons-jxpath-1.3.jar && rm -f META-INF/MANIFEST.MF)
    { printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n'
      printf 'Bundle-SymbolicName: org.apache.commons.jxpath\nBundle-Version: 1.3.0\n'
      pkgs "$T"/deps/commons-jxpath-1.3.jar | sed 's/$/;version="1.3.0"/' | hdr Export-Package
      echo 'DynamicImport-Package: *'; } > "$T/wrap/jxpath.MF"
    jar cfm "$P.tmp/commons-jxpath-1.3.jar" "$T/wrap/jxpath.MF" -C "$X" .
    mv "$P.tmp" "$P"
fi

# the Telberix bundles
jarof() { ls "$ROOT"/$1/target/$2-*.jar 2>/dev/null | grep -v -- '-sources\.jar$' | head -1 || true; }
CORE=$(jarof 001_telberix telberix.core)
MODELLER=$(jarof 002_modeller telberix.modeller)
if [ -z "$CORE" ] || [ -z "$MODELLER" ]; then
    (cd "$ROOT" && mvn -q -DskipTests install)
    [ -n "$(jarof 002_modeller telberix.modeller)" ] || (cd "$ROOT" && mvn -q -DskipTests -f 002_modeller/pom.xml install)
    CORE=$(jarof 001_telberix telberix.core)
    MODELLER=$(jarof 002_modeller telberix.modeller)
fi
[ -n "$CORE" ] && [ -n "$MODELLER" ] || { echo "run.sh: telberix bundle jars missing" >&2; exit 1; }
rm -rf "$P/telberix.core"
mkdir -p "$P/telberix.core"
(cd "$P/telberix.core" && unzip -q "$CORE")
if [ -x "$ROOT/stubs/build.sh" ]; then
    "$ROOT/stubs/build.sh" "$P/telberix.core"
else
    echo "run.sh: no stubs/build.sh, telberix.core/bin stays empty" >&2
fi

# config.ini: every bundle but the framework; equinox.common, DS and EventAdmin at level 2
mkdir -p "$CONF"
{ for b in "$P"/*.jar "$P/telberix.core" "$MODELLER"; do
      case $(basename "$b") in
          org.eclipse.osgi-[0-9]*) continue ;;
          org.eclipse.equinox.common-[0-9]*|org.apache.felix.scr-[0-9]*|org.eclipse.equinox.event-[0-9]*) s='@2\:start' ;;
          org.eclipse.core.runtime-[0-9]*) s='@start' ;;
          *) s= ;;
      esac
      echo "reference\\:file\\:$b$s"
  done | hdr osgi.bundles | sed 's/,$/,\\/'
  echo 'osgi.bundles.defaultStartLevel=4'
  echo 'eclipse.application=org.eclipse.ui.ide.workbench'; } | sed 's/^osgi.bundles: /osgi.bundles=/' > "$CONF/config.ini"

exec java -jar "$P"/org.eclipse.osgi-3.21.0.jar -configuration "$CONF" -data "$WS" -consoleLog -clean "$@"
