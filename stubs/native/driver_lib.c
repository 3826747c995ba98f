/* Stand-in for the app's missing native library libdriver_lib (DriverJniUtils): no signing routine or key of the original.
 * jniSign returns a plain digest of its input (64-bit FNV-1a over the UTF-8 bytes, as 16 lower-case hex digits), which
 * the stand-in backend (stubs/backend/standin/backend) recomputes to check request envelopes.
 * jniwalkey returns the public half of the stand-in backend's own SM2 key pair (uncompressed point 04|X|Y as hex, the
 * form the app turns into bytes with Util.hexToByte); the private half lives in the backend's Java code. */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>

static const char *WALLET_PUBLIC_KEY =
    "04EE1D4A79ABCFC1047A8C70B0A98853D63A2A34B9F8B6DB18FACAF78923FF74B9"
    "4CD1E01DA25F52478D39C23BC71E4B6136517EDF572AACC89537EABE41675FC3";

JNIEXPORT jstring JNICALL
Java_com_belsario_yax_driver_jniutils_DriverJniUtils_jniSign(JNIEnv *env, jclass cls, jobject context, jstring data) {
    uint64_t h = 0xcbf29ce484222325ULL;
    if (data != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, data, NULL);
        for (const unsigned char *p = (const unsigned char *) s; *p; p++) {
            h ^= *p;
            h *= 0x100000001b3ULL;
        }
        (*env)->ReleaseStringUTFChars(env, data, s);
    }
    char out[17];
    snprintf(out, sizeof out, "%016llx", (unsigned long long) h);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL
Java_com_belsario_yax_driver_jniutils_DriverJniUtils_jniwalkey(JNIEnv *env, jclass cls, jobject context) {
    return (*env)->NewStringUTF(env, WALLET_PUBLIC_KEY);
}
