/*
 * Stand-in for the game engine's native library, libT4FEngine.so: the real one is a whole engine
 * and renderer and is not rebuilt here. Each native method that the Java side declares reports
 * its name and arguments through android.util.Log (tag T4FEngine), as an engine logs to logcat,
 * and does nothing more.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void report(JNIEnv *env, const char *msg)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "T4FEngine"), (*env)->NewStringUTF(env, msg));
}

/* Appends " " and the object's String.valueOf to msg. */
static void append(JNIEnv *env, char *msg, size_t size, jobject obj)
{
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
	jstring text = (*env)->CallStaticObjectMethod(env, string, valueOf, obj);
	const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
	size_t used = strlen(msg);
	snprintf(msg + used, size - used, " %s", chars);
	(*env)->ReleaseStringUTFChars(env, text, chars);
}

#define NO_ARGS(path, cls, name) \
	JNIEXPORT void JNICALL Java_com_minelor_engine_##path##cls##_##name(JNIEnv *env, jclass c) \
	{ \
		report(env, #cls "." #name); \
	}

NO_ARGS(utils_chat_, ChatUtils, initJNI)
NO_ARGS(utils_chat_, ChatUtils, releaseJNI)
NO_ARGS(utils_system_, DeviceInfo, initJNI)
NO_ARGS(utils_system_, DeviceInfo, releaseJNI)
NO_ARGS(utils_common_, CommonUtils, initJNI)
NO_ARGS(utils_common_, CommonUtils, releaseJNI)
NO_ARGS(utils_common_, CommonUtils, nativeOnLuaPause)
NO_ARGS(utils_common_, CommonUtils, nativeOnLuaResume)
NO_ARGS(utils_notification_, NotificationUtils, initJNI)
NO_ARGS(utils_notification_, NotificationUtils, releaseJNI)
NO_ARGS(utils_notification_, NotificationUtils, startLocalPushService)
NO_ARGS(utils_notification_, NotificationUtils, stopLocalPushService)
NO_ARGS(utils_socail_, SoCailUtils, initJNI)
NO_ARGS(utils_video_, VideoEngine, initJNI)
NO_ARGS(utils_video_, VideoEngine, releaseJNI)
NO_ARGS(utils_video_, VideoEngine, pause)
NO_ARGS(utils_video_, VideoEngine, resume)
NO_ARGS(utils_audio_, AudioEngine, initJNI)
NO_ARGS(utils_audio_, AudioEngine, releaseJNI)
NO_ARGS(utils_audio_, AudioEngine, pause)
NO_ARGS(utils_audio_, AudioEngine, resume)
NO_ARGS(utils_input_, TextInput, initJNI)
NO_ARGS(utils_input_, TextInput, releaseJNI)
NO_ARGS(utils_network_, ExtHttpConnection, initJNI)
NO_ARGS(utils_network_, NetUtils, initJNI)
NO_ARGS(utils_gl_, GL2JNILib, step)

JNIEXPORT void JNICALL Java_com_minelor_engine_GameActivity_setAssetManager(JNIEnv *env, jclass c, jobject assetMgr)
{
	char msg[512] = "GameActivity.setAssetManager";
	append(env, msg, sizeof msg, assetMgr);
	report(env, msg);
}

JNIEXPORT void JNICALL Java_com_minelor_engine_utils_gl_GL2JNILib_init(JNIEnv *env, jclass c, jint width, jint height)
{
	char msg[64];
	snprintf(msg, sizeof msg, "GL2JNILib.init %d %d", (int) width, (int) height);
	report(env, msg);
}

JNIEXPORT void JNICALL Java_com_minelor_engine_utils_gl_GL2JNILib_accelerometerEvent(JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z)
{
	char msg[128];
	snprintf(msg, sizeof msg, "GL2JNILib.accelerometerEvent %f %f %f", x, y, z);
	report(env, msg);
}

JNIEXPORT void JNICALL Java_com_minelor_engine_utils_gl_GL2JNILib_nativeSetupPaths(JNIEnv *env, jclass c,
		jstring resourceDir, jstring appDir, jstring docDir, jstring autoUpdateDir)
{
	char msg[2048] = "GL2JNILib.setupPaths";
	append(env, msg, sizeof msg, resourceDir);
	append(env, msg, sizeof msg, appDir);
	append(env, msg, sizeof msg, docDir);
	append(env, msg, sizeof msg, autoUpdateDir);
	report(env, msg);
}
