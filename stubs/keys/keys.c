/*
 * Stand-in for the native library "keys" that VolleyResponse loads: it is not part of the
 * sources. getBaseUrlLive() returns the API's base URL from a setting that points at this
 * machine: the system property "api.base.url", else the environment variable API_BASE_URL,
 * else http://127.0.0.1:8080/.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_lorlarix_uigtcandnew_Common_WebServices_VolleyResponse_getBaseUrlLive(JNIEnv *env, jobject self) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "api.base.url"));
    if (value != NULL)
        return value;
    const char *url = getenv("API_BASE_URL");
    return (*env)->NewStringUTF(env, url != NULL ? url : "http://127.0.0.1:8080/");
}
