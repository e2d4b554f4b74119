/*
 * Stand-in for the native library "config" (libconfig.so) that AppConfig loads with
 * System.loadLibrary. The real library holds the back end's public keys; this one answers every
 * OpenApi key getter with the public key of the server stand-in (stubs/server/public_key.txt,
 * handed in by build.sh as STUB_PUBLIC_KEY), whose private key the stand-in uses to read requests.
 */
#include <jni.h>

#ifndef STUB_PUBLIC_KEY
#error "STUB_PUBLIC_KEY must be defined by the build"
#endif

static jstring publicKey(JNIEnv *env) {
    return (*env)->NewStringUTF(env, STUB_PUBLIC_KEY);
}

#define KEY_GETTER(name) \
    JNIEXPORT jstring JNICALL Java_com_galbevo_openapi_OpenApi_##name(JNIEnv *env, jclass cls) { \
        return publicKey(env); \
    }

KEY_GETTER(getPublicKeyByZFTPRO)
KEY_GETTER(getPublicKeyByZFTMPOS)
KEY_GETTER(getPublicKeyBySWT)
KEY_GETTER(getPublicKeyByLFS)
KEY_GETTER(getPublicKeyByHCLM)
KEY_GETTER(getPublicKeyByRTJB)
KEY_GETTER(getPublicKeyByXFHB)
KEY_GETTER(getPublicKeyByKLM)
KEY_GETTER(getPublicKeyByKSS)
KEY_GETTER(getPublicKeyByMOJIE)
KEY_GETTER(getPublicKeyByMobShop)
