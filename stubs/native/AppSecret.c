/*
 * Stand-in for the native library "AppSecret" that RPCClient loads in its static block.
 * The real library holds the app secret; this one holds none: getAppSecret answers an empty string.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_velbevik_vogue_server_RPCClient_getAppSecret(JNIEnv *env, jclass cls)
{
    (void) cls;
    return (*env)->NewStringUTF(env, "");
}
