/*
 * Stand-in for rainpass-jni, the native library behind com.solvelin.rainpass.RainpassJNIWrapper.
 * The real library is another maker's binary and is not here; this one does the same jobs with
 * formats of its own: it keeps the device id, the settings bundle and the account list, serves
 * the names the app reads through fn_15, and computes the accounts' codes. Hashing is OpenSSL's.
 *
 * QR text read by fn_5 (values percent-encoded UTF-8, pairs in any order):
 *   N=<name>&D=<description>&m=<mobile login URL>&P=<period s>&B=<beacons>&r=<account id>
 *   &a=<clock difference s>&s=<hex: secret XOR SHA-256(PIN ":" r)>&c=<hex: SHA-256(secret)[0..4)>
 * The stored form (fn_9, fn_7) is the same with k=<hex: secret> in place of s and c.
 */
#include <jni.h>
#include <openssl/hmac.h>
#include <openssl/sha.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <time.h>

#define FIELDS 7
#define SETTINGS 7
#define SECRET_MAX SHA256_DIGEST_LENGTH
#define DEFAULT_PERIOD 30

enum { F_N, F_D, F_M, F_P, F_B, F_R, F_A };
static const char KEYS[FIELDS] = { 'N', 'D', 'm', 'P', 'B', 'r', 'a' };
static const char ALPHABET[] = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

typedef struct {
    char *field[FIELDS];
    unsigned char secret[SECRET_MAX];
    int secret_len;
} account;

static account *accounts;
static int account_count, account_capacity;
static char *device_id;
static char last_error[128];
static char *settings[SETTINGS];

/* ---- strings ---- */

static char *copy_of(const char *s, size_t n) {
    char *r = malloc(n + 1);
    memcpy(r, s, n);
    r[n] = 0;
    return r;
}

static void replace(char **slot, char *value) {
    free(*slot);
    *slot = value;
}

static int hex_value(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

static void hex_encode(const unsigned char *in, int n, char *out) {
    for (int i = 0; i < n; i++) sprintf(out + 2 * i, "%02x", in[i]);
    out[2 * n] = 0;
}

/* Returns the byte count, or -1 for text that is not hex or longer than max bytes. */
static int hex_decode(const char *hex, unsigned char *out, int max) {
    size_t n = strlen(hex);
    if (n % 2 || n / 2 > (size_t) max) return -1;
    for (size_t i = 0; i < n; i += 2) {
        int hi = hex_value(hex[i]), lo = hex_value(hex[i + 1]);
        if (hi < 0 || lo < 0) return -1;
        out[i / 2] = (unsigned char) (hi << 4 | lo);
    }
    return (int) (n / 2);
}

/* Percent-decodes s[0..n); '+' stays '+'. NULL for a broken escape. */
static char *percent_decode(const char *s, size_t n) {
    char *r = malloc(n + 1), *w = r;
    for (size_t i = 0; i < n; i++) {
        if (s[i] != '%') { *w++ = s[i]; continue; }
        int hi = i + 2 < n ? hex_value(s[i + 1]) : -1, lo = i + 2 < n ? hex_value(s[i + 2]) : -1;
        if (hi < 0 || lo < 0) { free(r); return NULL; }
        *w++ = (char) (hi << 4 | lo);
        i += 2;
    }
    *w = 0;
    return r;
}

static char *percent_encode(const char *s) {
    char *r = malloc(strlen(s) * 3 + 1), *w = r;
    for (; *s; s++) {
        unsigned char c = (unsigned char) *s;
        if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || strchr("-._~", c))
            *w++ = (char) c;
        else
            w += sprintf(w, "%%%02X", c);
    }
    *w = 0;
    return r;
}

/* SHA-256 of a, b and c one after another. */
static void sha256_of(const char *a, const char *b, const char *c, unsigned char *digest) {
    size_t na = strlen(a), nb = strlen(b), nc = strlen(c);
    char *text = malloc(na + nb + nc + 1);
    sprintf(text, "%s%s%s", a, b, c);
    SHA256((const unsigned char *) text, na + nb + nc, digest);
    free(text);
}

static void sha256_hex(const char *a, const char *b, const char *c, char *out) {
    unsigned char digest[SHA256_DIGEST_LENGTH];
    sha256_of(a, b, c, digest);
    hex_encode(digest, SHA256_DIGEST_LENGTH, out);
}

/* ---- accounts ---- */

static void free_account(account *a) {
    for (int i = 0; i < FIELDS; i++) free(a->field[i]);
    memset(a, 0, sizeof *a);
}

static void clear_accounts(void) {
    for (int i = 0; i < account_count; i++) free_account(&accounts[i]);
    account_count = 0;
}

/*
 * Reads "k=v&k=v" into the account's fields; the values of the keys in extra_keys go to extra
 * (unknown keys are skipped). Missing fields become "". Returns -1 for a broken pair or escape.
 */
static int parse(const char *text, account *a, const char *extra_keys, char **extra) {
    const char *p = text;
    while (*p) {
        const char *end = strchr(p, '&');
        size_t n = end ? (size_t) (end - p) : strlen(p);
        if (n < 2 || p[1] != '=') return -1;
        char *value = percent_decode(p + 2, n - 2);
        if (!value) return -1;
        const char *k = memchr(KEYS, p[0], FIELDS);
        const char *x = strchr(extra_keys, p[0]);
        if (k) replace(&a->field[k - KEYS], value);
        else if (x) replace(&extra[x - extra_keys], value);
        else free(value);
        p += n + (end ? 1 : 0);
    }
    for (int i = 0; i < FIELDS; i++)
        if (!a->field[i]) a->field[i] = copy_of("", 0);
    return 0;
}

static int append_account(const account *a) {
    if (account_count == account_capacity) {
        account_capacity = account_capacity ? account_capacity * 2 : 8;
        accounts = realloc(accounts, account_capacity * sizeof *accounts);
    }
    accounts[account_count] = *a;
    return account_count++;
}

/* An account whose id r is already listed takes that one's place. */
static int add_account(const account *a) {
    if (a->field[F_R][0]) {
        for (int i = 0; i < account_count; i++) {
            if (strcmp(accounts[i].field[F_R], a->field[F_R]) == 0) {
                free_account(&accounts[i]);
                accounts[i] = *a;
                return i;
            }
        }
    }
    return append_account(a);
}

static int in_range(jint i) {
    return i >= 0 && i < account_count;
}

/* The account's code: RFC 6238's HMAC-SHA1 over the time step, its bytes from the dynamic
 * offset on written over digits and letters. Types other than 0 are mixed into the message. */
static void account_code(const account *a, int type, int length, char *out) {
    long period = atol(a->field[F_P]);
    if (period <= 0) period = DEFAULT_PERIOD;
    uint64_t step = (uint64_t) ((time(NULL) + atol(a->field[F_A])) / period);
    unsigned char message[9], mac[EVP_MAX_MD_SIZE];
    unsigned int mac_len = 0;
    for (int i = 7; i >= 0; i--, step >>= 8) message[i] = (unsigned char) (step & 0xff);
    message[8] = (unsigned char) type;
    HMAC(EVP_sha1(), a->secret, a->secret_len, message, type ? 9 : 8, mac, &mac_len);
    int offset = mac[mac_len - 1] & 0x0f;
    for (int i = 0; i < length; i++) out[i] = ALPHABET[mac[(offset + i) % mac_len] % 62];
    out[length] = 0;
}

/* ---- JNI ---- */

#define JNI(name) Java_com_solvelin_rainpass_RainpassJNIWrapper_##name

static char *from_java(JNIEnv *env, jstring s) {
    if (!s) return copy_of("", 0);
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = copy_of(c, strlen(c));
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

/* The C names escape '_' as "_1": fn_11_1pie is fn_1_pie, fn_14 is fn_4, fn_114 is fn_14. */

/* fn_1_pie: keeps the device id; the token is made from the id and the device settings. */
JNIEXPORT jstring JNICALL JNI(fn_11_1pie)(JNIEnv *env, jobject self, jobject ctx, jstring settings_text, jstring id) {
    char *id_text = from_java(env, id);
    if (!id_text[0]) {
        free(id_text);
        snprintf(last_error, sizeof last_error, "device id is empty");
        return NULL;
    }
    replace(&device_id, id_text);
    last_error[0] = 0;
    char *s = from_java(env, settings_text), token[2 * SHA256_DIGEST_LENGTH + 1];
    sha256_hex(device_id, "|", s, token);
    free(s);
    return (*env)->NewStringUTF(env, token);
}

/* fn_14(-1): the last error message. */
JNIEXPORT jstring JNICALL JNI(fn_114)(JNIEnv *env, jobject self, jint j) {
    return (*env)->NewStringUTF(env, j == -1 ? last_error : "");
}

/* fn_4: the passcode's digest: SHA-256 of the device id and the text, in hex. */
JNIEXPORT jstring JNICALL JNI(fn_14)(JNIEnv *env, jobject self, jstring text) {
    if (!device_id) return NULL;
    char *t = from_java(env, text), digest[2 * SHA256_DIGEST_LENGTH + 1];
    sha256_hex(device_id, "", t, digest);
    free(t);
    return (*env)->NewStringUTF(env, digest);
}

/* fn_15: the names the app reads through MyStrings. */
JNIEXPORT jstring JNICALL JNI(fn_115)(JNIEnv *env, jobject self, jint i) {
    static const char *const names[] = {
        [0] = "credit_url", [1] = "token", [17] = "qr", [18] = "qr_result",
        [100] = "accounts", [101] = "data", [102] = "date", [103] = "icon", [104] = "_id",
        [105] = "accounts",
        [106] = "create table if not exists %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s text NOT NULL, %s text, %s text);",
        [107] = "yyyy-MM-dd HH:mm:ss", [108] = "%d", [109] = "select * from %s where %s = '%s';",
        [160] = "auto_time", [161] = "auto_time_zone", [162] = "bluetooth_on",
        [163] = "development_settings_enabled", [164] = "android_id", [165] = "adb_enabled",
        [200] = "N", [201] = "D", [202] = "m", [203] = "P", [204] = "B",
        [500] = "android.intent.action.VIEW", [501] = "passlock_mode", [502] = "passlock_mode_origin",
    };
    if (i >= 300 && i < 300 + 62) {
        char c[2] = { ALPHABET[i - 300], 0 };
        return (*env)->NewStringUTF(env, c);
    }
    if (i < 0 || i >= (jint) (sizeof names / sizeof names[0]) || !names[i]) return NULL;
    return (*env)->NewStringUTF(env, names[i]);
}

/* fn_16, the settings bundle: j=0 reads field i, j=1 gives the bundle, j=2 sets field i, j=3 loads a bundle. */
JNIEXPORT jstring JNICALL JNI(fn_116)(JNIEnv *env, jobject self, jint j, jint i, jstring value) {
    if (j == 0) {
        return (*env)->NewStringUTF(env, i >= 0 && i < SETTINGS && settings[i] ? settings[i] : "");
    } else if (j == 1) {
        size_t n = 1;
        for (int k = 0; k < SETTINGS; k++) n += (settings[k] ? strlen(settings[k]) : 0) + 1;
        char *bundle = malloc(n), *w = bundle;
        for (int k = 0; k < SETTINGS; k++)
            w += sprintf(w, k ? "\n%s" : "%s", settings[k] ? settings[k] : "");
        jstring r = (*env)->NewStringUTF(env, bundle);
        free(bundle);
        return r;
    } else if (j == 2) {
        if (i < 0 || i >= SETTINGS) return NULL;
        replace(&settings[i], from_java(env, value));
        return value;
    } else if (j == 3) {
        char *bundle = from_java(env, value), *p = bundle;
        for (int k = 0; k < SETTINGS; k++) {
            char *end = p ? strchr(p, '\n') : NULL;
            replace(&settings[k], p && *bundle ? copy_of(p, end ? (size_t) (end - p) : strlen(p)) : NULL);
            p = end ? end + 1 : NULL;
        }
        free(bundle);
        return NULL;
    }
    return NULL;
}

/* fn_5: adds the account in a scanned QR text that the PIN opens; -1 when it doesn't. */
JNIEXPORT jint JNICALL JNI(fn_15)(JNIEnv *env, jobject self, jstring pin, jstring data) {
    char *p = from_java(env, pin), *text = from_java(env, data), *extra[2] = { NULL, NULL };
    account a = { 0 };
    unsigned char sealed[SECRET_MAX], key[SHA256_DIGEST_LENGTH], check[SHA256_DIGEST_LENGTH];
    char check_hex[2 * SHA256_DIGEST_LENGTH + 1];
    int index = -1;
    if (parse(text, &a, "sc", extra) == 0 && a.field[F_N][0] && extra[0] && extra[1]) {
        a.secret_len = hex_decode(extra[0], sealed, SECRET_MAX);
        if (a.secret_len > 0) {
            sha256_of(p, ":", a.field[F_R], key);
            for (int i = 0; i < a.secret_len; i++) a.secret[i] = sealed[i] ^ key[i];
            SHA256(a.secret, a.secret_len, check);
            hex_encode(check, 4, check_hex);
            if (strcasecmp(check_hex, extra[1]) == 0) index = add_account(&a);
        }
    }
    if (index < 0) free_account(&a);
    free(extra[0]);
    free(extra[1]);
    free(p);
    free(text);
    return index;
}

/* fn_9: the account's stored form. */
JNIEXPORT jstring JNICALL JNI(fn_19)(JNIEnv *env, jobject self, jint i) {
    if (!in_range(i)) return NULL;
    const account *a = &accounts[i];
    size_t n = 2 * SECRET_MAX + 8;
    char *encoded[FIELDS];
    for (int k = 0; k < FIELDS; k++) {
        encoded[k] = percent_encode(a->field[k]);
        n += strlen(encoded[k]) + 3;
    }
    char *form = malloc(n), *w = form;
    for (int k = 0; k < FIELDS; k++) {
        w += sprintf(w, "%c=%s&", KEYS[k], encoded[k]);
        free(encoded[k]);
    }
    w += sprintf(w, "k=");
    hex_encode(a->secret, a->secret_len, w);
    jstring r = (*env)->NewStringUTF(env, form);
    free(form);
    return r;
}

/* fn_7: appends an account from its stored form; an unreadable one adds nothing. */
JNIEXPORT void JNICALL JNI(fn_17)(JNIEnv *env, jobject self, jstring data) {
    char *text = from_java(env, data), *extra[1] = { NULL };
    account a = { 0 };
    if (parse(text, &a, "k", extra) == 0 && extra[0]
            && (a.secret_len = hex_decode(extra[0], a.secret, SECRET_MAX)) > 0) {
        append_account(&a);
    } else {
        free_account(&a);
    }
    free(extra[0]);
    free(text);
}

/* fn_11: the account's fields as "key|value". */
JNIEXPORT jobjectArray JNICALL JNI(fn_111)(JNIEnv *env, jobject self, jint i) {
    if (!in_range(i)) return NULL;
    jobjectArray r = (*env)->NewObjectArray(env, FIELDS, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int k = 0; k < FIELDS; k++) {
        const char *value = accounts[i].field[k];
        char *item = malloc(strlen(value) + 3);
        sprintf(item, "%c|%s", KEYS[k], value);
        jstring s = (*env)->NewStringUTF(env, item);
        (*env)->SetObjectArrayElement(env, r, k, s);
        (*env)->DeleteLocalRef(env, s);
        free(item);
    }
    return r;
}

/* fn_10: edits name and description. */
JNIEXPORT void JNICALL JNI(fn_110)(JNIEnv *env, jobject self, jint i, jstring name, jstring desc) {
    if (!in_range(i)) return;
    replace(&accounts[i].field[F_N], from_java(env, name));
    replace(&accounts[i].field[F_D], from_java(env, desc));
}

/* fn_6: the account count; fn_12 and fn_2 empty the list. */
JNIEXPORT jint JNICALL JNI(fn_16)(JNIEnv *env, jobject self) {
    return account_count;
}

JNIEXPORT void JNICALL JNI(fn_112)(JNIEnv *env, jobject self) {
    clear_accounts();
}

JNIEXPORT void JNICALL JNI(fn_12)(JNIEnv *env, jobject self) {
    clear_accounts();
}

/*
 * fn_13, codes: type 0 (shown, 8 characters), 2 (long, 16) and 3 (NFC, 8). Its callers use the
 * code unchecked, and the code screen still ticks once after its account is deleted: an index
 * past the list gives "".
 */
JNIEXPORT jstring JNICALL JNI(fn_113)(JNIEnv *env, jobject self, jint type, jint i, jstring seed) {
    if (type != 0 && type != 2 && type != 3) return NULL;
    if (!in_range(i)) return (*env)->NewStringUTF(env, "");
    char code[17];
    account_code(&accounts[i], type, type == 2 ? 16 : 8, code);
    return (*env)->NewStringUTF(env, code);
}
