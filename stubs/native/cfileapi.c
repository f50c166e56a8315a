/*
 * Stand-in for the app's native library "cfileapi" (libcfileapi.so), which can't be had.
 * Only the member the app calls is here: CFileApi.getLastAccessTime(path), the file's last
 * access time in epoch seconds (0 when the file can't be read). CFileApi.sign has no caller.
 */
#include <jni.h>
#include <sys/stat.h>

JNIEXPORT jlong JNICALL Java_com_qq_lottery_util_CFileApi_getLastAccessTime(JNIEnv *env, jclass cls, jstring filePath)
{
	struct stat st;
	const char *path;
	int rc;

	if (filePath == NULL || (path = (*env)->GetStringUTFChars(env, filePath, NULL)) == NULL)
		return 0;
	rc = stat(path, &st);
	(*env)->ReleaseStringUTFChars(env, filePath, path);
	return rc == 0 ? (jlong) st.st_atime : 0;
}
