/*
 * Stand-in for the smodels engine: the JNI library libsmodels.so behind
 * telberix.configurator.server.smodels.EngineInterface.
 *
 * initModel reads a ground program in smodels format (as written by bin/lparse) into
 * memory. getConfigurationState writes the program back to a temporary file with the
 * current compute statement in its B+ / B- section and hands it on to clasp twice, for
 * the cautious and the brave consequences. It then calls back ConfigurationState:
 *   no answer set          -> setInconsistent()
 *   otherwise              -> setConsistentState(complete, pos, neg, unknown) with
 *     pos     = cautious consequences (true in every answer set),
 *     neg     = shown atoms that are no brave consequence (false in every answer set),
 *     unknown = brave but not cautious consequences,
 *     complete = no unknown atom.
 * A positive atom of the compute statement that is not in the symbol table can never
 * be true, so the state is inconsistent; a negative one is false anyway and is skipped.
 * See solver-standin.md.
 */

#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <unistd.h>

#define ID_RESET (-1)

struct symbol {
    int atom;
    char *name;
};

struct model {
    char *rules;            /* rule section, including its closing "0" line */
    struct symbol *symbols; /* symbol table: the shown atoms */
    int nsymbols;
    int *base_pos;          /* the grounder's own B+ and B- atoms, kept */
    int nbase_pos;
    int *base_neg;
    int nbase_neg;
    int *pos;               /* compute statement, as atom numbers */
    int npos;
    int *neg;
    int nneg;
    int impossible;         /* a positive atom is not in the symbol table */
};

static struct model **models;
static int nmodels;
static pthread_mutex_t models_lock = PTHREAD_MUTEX_INITIALIZER;

/* ---- small helpers ---- */

/* Reads a stream to its end into a 0-terminated buffer. */
static char *read_stream(FILE *f)
{
    char *buf = NULL;
    size_t len = 0, cap = 0, n;

    do {
        if (cap - len < 4096) {
            cap = cap ? cap * 2 : 65536;
            buf = realloc(buf, cap + 1);
        }
        n = fread(buf + len, 1, cap - len, f);
        len += n;
    } while (n > 0);
    buf[len] = '\0';
    return buf;
}

static char *read_file(const char *path)
{
    FILE *f = fopen(path, "rb");
    char *buf;

    if (f == NULL)
        return NULL;
    buf = read_stream(f);
    fclose(f);
    return buf;
}

/* Returns the next line of *p (terminated in place) and moves *p past it, or NULL at the end. */
static char *next_line(char **p)
{
    char *line = *p, *end;

    if (*line == '\0')
        return NULL;
    end = strchr(line, '\n');
    if (end != NULL) {
        *end = '\0';
        *p = end + 1;
    } else {
        *p = line + strlen(line);
    }
    end = line + strlen(line);
    if (end > line && end[-1] == '\r')
        end[-1] = '\0';
    return line;
}

static void free_model(struct model *m)
{
    int i;

    if (m == NULL)
        return;
    for (i = 0; i < m->nsymbols; i++)
        free(m->symbols[i].name);
    free(m->symbols);
    free(m->rules);
    free(m->base_pos);
    free(m->base_neg);
    free(m->pos);
    free(m->neg);
    free(m);
}

static int cmp_str(const void *a, const void *b)
{
    return strcmp(*(char *const *) a, *(char *const *) b);
}

static int contains(char **sorted, int n, const char *name)
{
    return bsearch(&name, sorted, n, sizeof(char *), cmp_str) != NULL;
}

/* ---- reading the smodels file ---- */

/* Parses the smodels format: rules, 0, symbol table, 0, B+, atoms, 0, B-, atoms, 0, models. */
static struct model *parse_model(char *text)
{
    struct model *m = calloc(1, sizeof(struct model));
    char *p = text, *line;
    int cap = 0;

    /* rules up to the first line "0", kept as text */
    while (!(p[0] == '0' && (p[1] == '\n' || p[1] == '\r'))) {
        p = strchr(p, '\n');
        if (p == NULL)
            goto bad;
        p++;
    }
    m->rules = malloc(p - text + 3);
    memcpy(m->rules, text, p - text);
    strcpy(m->rules + (p - text), "0\n");
    next_line(&p);

    /* symbol table */
    while ((line = next_line(&p)) != NULL && strcmp(line, "0") != 0) {
        char *space = strchr(line, ' ');
        if (space == NULL)
            goto bad;
        if (m->nsymbols == cap) {
            cap = cap ? cap * 2 : 256;
            m->symbols = realloc(m->symbols, cap * sizeof(struct symbol));
        }
        m->symbols[m->nsymbols].atom = atoi(line);
        m->symbols[m->nsymbols].name = strdup(space + 1);
        m->nsymbols++;
    }
    if (line == NULL)
        goto bad;

    /* B+ (gringo writes none) */
    line = next_line(&p);
    if (line == NULL || strcmp(line, "B+") != 0)
        goto bad;
    while ((line = next_line(&p)) != NULL && strcmp(line, "0") != 0) {
        m->base_pos = realloc(m->base_pos, (m->nbase_pos + 1) * sizeof(int));
        m->base_pos[m->nbase_pos++] = atoi(line);
    }
    if (line == NULL)
        goto bad;

    /* B- (gringo's false atom 1 is kept) */
    line = next_line(&p);
    if (line == NULL || strcmp(line, "B-") != 0)
        goto bad;
    while ((line = next_line(&p)) != NULL && strcmp(line, "0") != 0) {
        m->base_neg = realloc(m->base_neg, (m->nbase_neg + 1) * sizeof(int));
        m->base_neg[m->nbase_neg++] = atoi(line);
    }
    if (line == NULL)
        goto bad;
    return m;

bad:
    free_model(m);
    return NULL;
}

/* ---- the compute statement ---- */

static int find_atom(struct model *m, const char *name)
{
    int i;

    for (i = 0; i < m->nsymbols; i++)
        if (strcmp(m->symbols[i].name, name) == 0)
            return m->symbols[i].atom;
    return 0;
}

/* Turns the names in a String[] into atom numbers; counts the names not found. */
static int *to_atoms(JNIEnv *env, struct model *m, jobjectArray names, int *n, int *missing)
{
    int count = names ? (*env)->GetArrayLength(env, names) : 0;
    int *atoms = malloc((count + 1) * sizeof(int));
    int i, atom;

    *n = 0;
    *missing = 0;
    for (i = 0; i < count; i++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, names, i);
        const char *name;
        if (s == NULL)
            continue;
        name = (*env)->GetStringUTFChars(env, s, NULL);
        atom = find_atom(m, name);
        (*env)->ReleaseStringUTFChars(env, s, name);
        (*env)->DeleteLocalRef(env, s);
        if (atom > 0)
            atoms[(*n)++] = atom;
        else
            (*missing)++;
    }
    return atoms;
}

static void set_compute(JNIEnv *env, struct model *m, jobjectArray pos, jobjectArray neg)
{
    int missing, ignored;

    free(m->pos);
    free(m->neg);
    m->pos = to_atoms(env, m, pos, &m->npos, &missing);
    m->neg = to_atoms(env, m, neg, &m->nneg, &ignored);
    m->impossible = missing > 0;
}

/* ---- running clasp ---- */

static int write_program(struct model *m, const char *path)
{
    FILE *f = fopen(path, "w");
    int i;

    if (f == NULL)
        return 0;
    fputs(m->rules, f);
    for (i = 0; i < m->nsymbols; i++)
        fprintf(f, "%d %s\n", m->symbols[i].atom, m->symbols[i].name);
    fputs("0\nB+\n", f);
    for (i = 0; i < m->nbase_pos; i++)
        fprintf(f, "%d\n", m->base_pos[i]);
    for (i = 0; i < m->npos; i++)
        fprintf(f, "%d\n", m->pos[i]);
    fputs("0\nB-\n", f);
    for (i = 0; i < m->nbase_neg; i++)
        fprintf(f, "%d\n", m->base_neg[i]);
    for (i = 0; i < m->nneg; i++)
        fprintf(f, "%d\n", m->neg[i]);
    fputs("0\n1\n", f);
    return fclose(f) == 0;
}

/*
 * Runs clasp in the given enumeration mode. Returns 1 and the atoms of the answer line
 * (split in place in *out) if there is an answer set, 0 if there is none, -1 on an error.
 */
static int run_clasp(const char *mode, const char *path, char **out, char ***atoms, int *natoms)
{
    char cmd[4200];
    FILE *p;
    int status, code, cap = 0;
    char *line, *tok, *save;

    *out = NULL;
    *atoms = NULL;
    *natoms = 0;
    snprintf(cmd, sizeof cmd, "clasp --verbose=0 --quiet=1 --enum-mode=%s 0 '%s'", mode, path);
    p = popen(cmd, "r");
    if (p == NULL)
        return -1;
    *out = read_stream(p);
    status = pclose(p);
    code = WIFEXITED(status) ? WEXITSTATUS(status) : -1;
    if (code == 20)
        return 0;
    if (code != 10 && code != 30) {
        fprintf(stderr, "smodels stand-in: clasp exited with %d\n", code);
        return -1;
    }
    /* the first line holds the consequences, separated by spaces */
    line = *out;
    line[strcspn(line, "\r\n")] = '\0';
    for (tok = strtok_r(line, " ", &save); tok != NULL; tok = strtok_r(NULL, " ", &save)) {
        if (*natoms == cap) {
            cap = cap ? cap * 2 : 64;
            *atoms = realloc(*atoms, cap * sizeof(char *));
        }
        (*atoms)[(*natoms)++] = tok;
    }
    qsort(*atoms, *natoms, sizeof(char *), cmp_str);
    return 1;
}

static jobjectArray to_java(JNIEnv *env, char **names, int n)
{
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jobjectArray array = (*env)->NewObjectArray(env, n, string_class, NULL);
    int i;

    for (i = 0; i < n; i++) {
        jstring s = (*env)->NewStringUTF(env, names[i]);
        (*env)->SetObjectArrayElement(env, array, i, s);
        (*env)->DeleteLocalRef(env, s);
    }
    return array;
}

static void call_inconsistent(JNIEnv *env, jobject state)
{
    jclass c = (*env)->GetObjectClass(env, state);
    jmethodID mid = (*env)->GetMethodID(env, c, "setInconsistent", "()V");

    if (mid != NULL)
        (*env)->CallVoidMethod(env, state, mid);
}

static void call_consistent(JNIEnv *env, jobject state, int complete, char **pos, int npos,
                            char **neg, int nneg, char **unk, int nunk)
{
    jclass c = (*env)->GetObjectClass(env, state);
    jmethodID mid = (*env)->GetMethodID(env, c, "setConsistentState",
        "(Z[Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;)V");

    if (mid != NULL)
        (*env)->CallVoidMethod(env, state, mid, complete ? JNI_TRUE : JNI_FALSE,
            to_java(env, pos, npos), to_java(env, neg, nneg), to_java(env, unk, nunk));
}

/* ---- the table of models ---- */

static struct model *get_model(int id)
{
    struct model *m = NULL;

    pthread_mutex_lock(&models_lock);
    if (id >= 0 && id < nmodels)
        m = models[id];
    pthread_mutex_unlock(&models_lock);
    return m;
}

static int add_model(struct model *m)
{
    int id;

    pthread_mutex_lock(&models_lock);
    for (id = 0; id < nmodels && models[id] != NULL; id++)
        ;
    if (id == nmodels) {
        models = realloc(models, (nmodels + 1) * sizeof(struct model *));
        nmodels++;
    }
    models[id] = m;
    pthread_mutex_unlock(&models_lock);
    return id;
}

/* ---- the native methods ---- */

JNIEXPORT jint JNICALL Java_telberix_configurator_server_smodels_EngineInterface_initModel
    (JNIEnv *env, jobject self, jstring filename, jobjectArray pos, jobjectArray neg)
{
    const char *path;
    char *text;
    struct model *m;

    if (filename == NULL)
        return ID_RESET;
    path = (*env)->GetStringUTFChars(env, filename, NULL);
    text = read_file(path);
    if (text == NULL)
        fprintf(stderr, "smodels stand-in: cannot read %s\n", path);
    (*env)->ReleaseStringUTFChars(env, filename, path);
    if (text == NULL)
        return ID_RESET;
    m = parse_model(text);
    free(text);
    if (m == NULL) {
        fprintf(stderr, "smodels stand-in: not a ground program in smodels format\n");
        return ID_RESET;
    }
    set_compute(env, m, pos, neg);
    return add_model(m);
}

JNIEXPORT void JNICALL Java_telberix_configurator_server_smodels_EngineInterface_resetComputeStatement
    (JNIEnv *env, jobject self, jint id, jobjectArray pos, jobjectArray neg)
{
    struct model *m = get_model(id);

    if (m != NULL)
        set_compute(env, m, pos, neg);
}

JNIEXPORT jint JNICALL Java_telberix_configurator_server_smodels_EngineInterface_releaseModel
    (JNIEnv *env, jobject self, jint id)
{
    struct model *m = NULL;

    pthread_mutex_lock(&models_lock);
    if (id >= 0 && id < nmodels) {
        m = models[id];
        models[id] = NULL;
    }
    pthread_mutex_unlock(&models_lock);
    free_model(m);
    return ID_RESET;
}

JNIEXPORT jboolean JNICALL Java_telberix_configurator_server_smodels_EngineInterface_getConfigurationState
    (JNIEnv *env, jobject self, jint id, jobject state)
{
    struct model *m = get_model(id);
    const char *tmpdir = getenv("TMPDIR");
    char path[4096];
    char *cout = NULL, *bout = NULL;
    char **cautious = NULL, **brave = NULL, **neg = NULL, **unk = NULL;
    int ncautious = 0, nbrave = 0, nneg = 0, nunk = 0;
    int fd, i, sat = -1;
    jboolean consistent = JNI_FALSE;

    if (state == NULL)
        return JNI_FALSE;
    if (m == NULL || m->impossible) {
        call_inconsistent(env, state);
        return JNI_FALSE;
    }

    if (tmpdir == NULL || *tmpdir == '\0' || strchr(tmpdir, '\'') != NULL)
        tmpdir = "/tmp";
    snprintf(path, sizeof path, "%s/smodels-XXXXXX", tmpdir);
    fd = mkstemp(path);
    if (fd < 0) {
        fprintf(stderr, "smodels stand-in: cannot create a file in %s\n", tmpdir);
        call_inconsistent(env, state);
        return JNI_FALSE;
    }
    close(fd);

    if (write_program(m, path)) {
        sat = run_clasp("cautious", path, &cout, &cautious, &ncautious);
        if (sat == 1)
            sat = run_clasp("brave", path, &bout, &brave, &nbrave);
    }
    unlink(path);

    if (sat == 1) {
        neg = malloc((m->nsymbols + 1) * sizeof(char *));
        unk = malloc((nbrave + 1) * sizeof(char *));
        for (i = 0; i < m->nsymbols; i++)
            if (!contains(brave, nbrave, m->symbols[i].name))
                neg[nneg++] = m->symbols[i].name;
        for (i = 0; i < nbrave; i++)
            if (!contains(cautious, ncautious, brave[i]))
                unk[nunk++] = brave[i];

        call_consistent(env, state, nunk == 0, cautious, ncautious, neg, nneg, unk, nunk);
        consistent = JNI_TRUE;
    } else {
        call_inconsistent(env, state);
    }

    free(neg);
    free(unk);
    free(cautious);
    free(brave);
    free(cout);
    free(bout);
    return consistent;
}
