/*
 * Stand-in for the native library libview-right-web-client-wrap.so, the JNI side of
 * com.quadenex.viewrightplayer.services.ViewRightWebClientWrap (Verimatrix ViewRight Web client).
 * A plain DRM client: it keeps the client's state (initialised, handshake, communication settings,
 * online/offline mode), provisions the device by writing a provisioning file into the client's
 * folder, stores offline keys in a file there, and answers segment decryption calls after
 * checking them (the key for the segment's key URI must be stored in offline mode; the device must
 * be provisioned in online mode). It holds no key material, so segment bytes are left as they are:
 * the stand-in backend's encrypted streams announce a key but carry clear segments. Errors are
 * thrown as ViewRightWebClientException with a code; 43 is the client's "permanent offline mode"
 * answer to settings without a server URL.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#define CODE_NOT_INITIALIZED 2
#define CODE_NOT_PROVISIONED 3
#define CODE_BAD_ARGUMENT 4
#define CODE_NO_OFFLINE_KEY 5
#define CODE_IO_ERROR 6
#define CODE_PERMANENT_OFFLINE 43

#define PATH_SIZE 4096

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int initialized;
static int handshake_done;
static int offline_mode;
static int logging;
static int configured;
static char identity_dir[PATH_SIZE];
static char base_url[PATH_SIZE];
static char folder[PATH_SIZE];

static void throw_client_error(JNIEnv *env, const char *message, int code) {
    jclass cls = (*env)->FindClass(env, "com/quadenex/viewrightplayer/exceptions/ViewRightWebClientException");
    if (cls == NULL) {
        return; /* NoClassDefFoundError is pending */
    }
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;I)V");
    if (ctor == NULL) {
        return;
    }
    jstring jmessage = (*env)->NewStringUTF(env, message);
    jobject error = (*env)->NewObject(env, cls, ctor, jmessage, (jint) code);
    if (error != NULL) {
        (*env)->Throw(env, (jthrowable) error);
    }
}

/* Client log lines go to stderr while logging is on and VIEWRIGHT_LOG is set in the environment. */
static void log_line(const char *message, const char *detail) {
    if (logging && getenv("VIEWRIGHT_LOG") != NULL) {
        fprintf(stderr, "ViewRightWebClient: %s%s%s\n", message, detail ? " " : "", detail ? detail : "");
    }
}

/* Copies a Java string into out ("" for null); returns 0 when it does not fit. */
static int copy_string(JNIEnv *env, jstring value, char *out, size_t size) {
    out[0] = '\0';
    if (value == NULL) {
        return 1;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    if (chars == NULL) {
        return 0;
    }
    size_t length = strlen(chars);
    int fits = length < size;
    if (fits) {
        memcpy(out, chars, length + 1);
    }
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return fits;
}

/* dir + name, with a separator when dir has none at its end. */
static int join_path(char *out, size_t size, const char *dir, const char *name) {
    size_t length = strlen(dir);
    const char *separator = (length > 0 && dir[length - 1] == '/') ? "" : "/";
    return snprintf(out, size, "%s%s%s", dir, separator, name) < (int) size;
}

static int file_exists(const char *path) {
    struct stat st;
    return stat(path, &st) == 0;
}

static int provisioned_in(const char *dir) {
    char path[PATH_SIZE];
    return dir[0] != '\0' && join_path(path, sizeof(path), dir, "provision.dat") && file_exists(path);
}

/* Whether the line is in the file (a missing file holds no lines). */
static int file_has_line(const char *path, const char *line) {
    FILE *file = fopen(path, "r");
    if (file == NULL) {
        return 0;
    }
    char buffer[PATH_SIZE];
    int found = 0;
    while (!found && fgets(buffer, sizeof(buffer), file) != NULL) {
        buffer[strcspn(buffer, "\r\n")] = '\0';
        found = strcmp(buffer, line) == 0;
    }
    fclose(file);
    return found;
}

#define FN(name) Java_com_quadenex_viewrightplayer_services_ViewRightWebClientWrap_##name

JNIEXPORT void JNICALL FN(initializeCommonResources)(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    initialized = 1;
    log_line("common resources initialised", NULL);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(verifyHandshake)(JNIEnv *env, jclass cls, jstring libraryDir) {
    pthread_mutex_lock(&lock);
    if (!initialized) {
        throw_client_error(env, "Common resources are not initialised", CODE_NOT_INITIALIZED);
    } else {
        handshake_done = 1;
        log_line("handshake verified", NULL);
    }
    pthread_mutex_unlock(&lock);
}

/* The folder keeps the device's identity: a random id made on first use. */
JNIEXPORT void JNICALL FN(setUniqueIdentifier)(JNIEnv *env, jclass cls, jstring dir) {
    pthread_mutex_lock(&lock);
    if (copy_string(env, dir, identity_dir, sizeof(identity_dir)) && identity_dir[0] != '\0') {
        char path[PATH_SIZE];
        if (join_path(path, sizeof(path), identity_dir, "uid") && !file_exists(path)) {
            FILE *file = fopen(path, "w");
            if (file != NULL) {
                unsigned long long id = ((unsigned long long) time(NULL) << 20) ^ (unsigned long long) getpid();
                FILE *random = fopen("/dev/urandom", "r");
                if (random != NULL) {
                    unsigned long long bytes = 0;
                    if (fread(&bytes, sizeof(bytes), 1, random) == 1) {
                        id ^= bytes;
                    }
                    fclose(random);
                }
                fprintf(file, "%016llx\n", id);
                fclose(file);
            }
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(setOfflineMode)(JNIEnv *env, jclass cls, jboolean mode) {
    pthread_mutex_lock(&lock);
    offline_mode = mode ? 1 : 0;
    log_line(offline_mode ? "offline mode" : "online mode", NULL);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(setLogging)(JNIEnv *env, jclass cls, jboolean enable) {
    pthread_mutex_lock(&lock);
    logging = enable ? 1 : 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(setVCASCommunicationHandlerSettings)(JNIEnv *env, jclass cls, jstring baseUrl,
                                                               jstring folderPath, jstring packageName) {
    pthread_mutex_lock(&lock);
    if (!handshake_done) {
        throw_client_error(env, "Handshake is not verified", CODE_NOT_INITIALIZED);
    } else if (!copy_string(env, baseUrl, base_url, sizeof(base_url))
               || !copy_string(env, folderPath, folder, sizeof(folder))) {
        throw_client_error(env, "Settings too long", CODE_BAD_ARGUMENT);
    } else if (folder[0] == '\0') {
        throw_client_error(env, "No folder for the client's files", CODE_BAD_ARGUMENT);
    } else {
        configured = 1;
        log_line("communication settings", base_url);
        if (base_url[0] == '\0') {
            throw_client_error(env, "No VCAS server: permanent offline mode", CODE_PERMANENT_OFFLINE);
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL FN(isDeviceProvisioned)(JNIEnv *env, jclass cls, jstring baseUrl, jstring folderPath,
                                                   jstring serverUuid) {
    char dir[PATH_SIZE];
    pthread_mutex_lock(&lock);
    jboolean result = copy_string(env, folderPath, dir, sizeof(dir)) && provisioned_in(dir) ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&lock);
    return result;
}

/* Provisioning writes the device id and the server into the client's folder. */
JNIEXPORT void JNICALL FN(connectAndProvisionDevice)(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    if (!configured) {
        throw_client_error(env, "Communication settings are not set", CODE_NOT_INITIALIZED);
    } else if (offline_mode) {
        throw_client_error(env, "Provisioning needs online mode", CODE_BAD_ARGUMENT);
    } else if (base_url[0] == '\0') {
        throw_client_error(env, "No VCAS server to provision with", CODE_PERMANENT_OFFLINE);
    } else {
        char path[PATH_SIZE];
        FILE *file = join_path(path, sizeof(path), folder, "provision.dat") ? fopen(path, "w") : NULL;
        if (file == NULL) {
            throw_client_error(env, "Can't write the provisioning file", CODE_IO_ERROR);
        } else {
            fprintf(file, "server=%s\nidentity=%s\n", base_url, identity_dir);
            fclose(file);
            log_line("device provisioned with", base_url);
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(checkVCASConnection)(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    if (!configured) {
        throw_client_error(env, "Communication settings are not set", CODE_NOT_INITIALIZED);
    } else if (!provisioned_in(folder)) {
        throw_client_error(env, "Device is not provisioned", CODE_NOT_PROVISIONED);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(reset)(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    initialized = 0;
    handshake_done = 0;
    configured = 0;
    base_url[0] = '\0';
    folder[0] = '\0';
    log_line("reset", NULL);
    pthread_mutex_unlock(&lock);
}

/* Keys are fetched online for later offline use: the key URI joins the folder's key list. */
JNIEXPORT void JNICALL FN(storeOfflineKey)(JNIEnv *env, jclass cls, jstring offlineKey) {
    char key[PATH_SIZE];
    char path[PATH_SIZE];
    pthread_mutex_lock(&lock);
    if (!copy_string(env, offlineKey, key, sizeof(key)) || key[0] == '\0' || strchr(key, '\n') != NULL) {
        throw_client_error(env, "Bad offline key", CODE_BAD_ARGUMENT);
    } else if (!configured) {
        throw_client_error(env, "Communication settings are not set", CODE_NOT_INITIALIZED);
    } else if (!provisioned_in(folder)) {
        throw_client_error(env, "Device is not provisioned", CODE_NOT_PROVISIONED);
    } else if (!join_path(path, sizeof(path), folder, "offline_keys")) {
        throw_client_error(env, "Folder path too long", CODE_BAD_ARGUMENT);
    } else if (!file_has_line(path, key)) {
        FILE *file = fopen(path, "a");
        if (file == NULL) {
            throw_client_error(env, "Can't write the offline key file", CODE_IO_ERROR);
        } else {
            fprintf(file, "%s\n", key);
            fclose(file);
            log_line("offline key stored", key);
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL FN(decryptHLS)(JNIEnv *env, jclass cls, jbyteArray data, jlong length, jstring algorithm,
                                      jstring key, jbyteArray iv) {
    char algo[64];
    char keyUri[PATH_SIZE];
    char path[PATH_SIZE];
    jint result = -1;
    pthread_mutex_lock(&lock);
    if (!initialized) {
        throw_client_error(env, "Common resources are not initialised", CODE_NOT_INITIALIZED);
    } else if (data == NULL || length < 0 || length > (*env)->GetArrayLength(env, data)) {
        throw_client_error(env, "Bad segment data", CODE_BAD_ARGUMENT);
    } else if (iv == NULL || (*env)->GetArrayLength(env, iv) != 16) {
        throw_client_error(env, "Bad IV", CODE_BAD_ARGUMENT);
    } else if (!copy_string(env, algorithm, algo, sizeof(algo)) || strcmp(algo, "AES-128-CBC") != 0) {
        throw_client_error(env, "Unsupported algorithm", CODE_BAD_ARGUMENT);
    } else if (!copy_string(env, key, keyUri, sizeof(keyUri)) || keyUri[0] == '\0') {
        throw_client_error(env, "No key URI", CODE_BAD_ARGUMENT);
    } else if (offline_mode) {
        if (!configured || !join_path(path, sizeof(path), folder, "offline_keys") || !file_has_line(path, keyUri)) {
            throw_client_error(env, "No offline key for the segment", CODE_NO_OFFLINE_KEY);
        } else {
            result = (jint) length;
            log_line("offline segment passed", keyUri);
        }
    } else if (!configured || !provisioned_in(folder)) {
        throw_client_error(env, "Device is not provisioned", CODE_NOT_PROVISIONED);
    } else {
        result = (jint) length;
        log_line("online segment passed", keyUri);
    }
    pthread_mutex_unlock(&lock);
    return result;
}
