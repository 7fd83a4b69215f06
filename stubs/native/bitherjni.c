/*
 * Stands in for libbitherjni, the "bither" JNI image compressor (built on libjpeg) that
 * com.syvero.toon.common.utils.NativeUtil loads. Its one native method writes the bitmap as a
 * JPEG of the given quality to the file named by the bytes; here the Bitmap's own
 * compress(Bitmap.CompressFormat.JPEG, quality, FileOutputStream) does that work. The size is the
 * bitmap's own, and "optimize" (libjpeg's Huffman optimisation) has no counterpart there.
 * Returns "1" when the file is written and "0" when it is not, the status NativeUtil parses.
 */
#include <jni.h>

static jstring status(JNIEnv *env, const char *code) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
    }
    return (*env)->NewStringUTF(env, code);
}

JNIEXPORT jstring JNICALL Java_com_syvero_toon_common_utils_NativeUtil_compressBitmap(JNIEnv *env, jclass clazz,
        jobject bitmap, jint w, jint h, jint quality, jbyteArray fileNameBytes, jboolean optimize) {
    /* new String(bytes) decodes in the platform default charset, as the Java side encoded it. */
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID newString = (*env)->GetMethodID(env, stringClass, "<init>", "([B)V");
    jobject path = (*env)->NewObject(env, stringClass, newString, fileNameBytes);
    if (path == NULL) {
        return status(env, "0");
    }
    jclass streamClass = (*env)->FindClass(env, "java/io/FileOutputStream");
    jobject stream = (*env)->NewObject(env, streamClass,
            (*env)->GetMethodID(env, streamClass, "<init>", "(Ljava/lang/String;)V"), path);
    if (stream == NULL) {
        return status(env, "0");
    }
    jclass formatClass = (*env)->FindClass(env, "android/graphics/Bitmap$CompressFormat");
    jobject jpeg = (*env)->GetStaticObjectField(env, formatClass,
            (*env)->GetStaticFieldID(env, formatClass, "JPEG", "Landroid/graphics/Bitmap$CompressFormat;"));
    jmethodID compress = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bitmap), "compress",
            "(Landroid/graphics/Bitmap$CompressFormat;ILjava/io/OutputStream;)Z");
    jboolean written = (*env)->CallBooleanMethod(env, bitmap, compress, jpeg, quality, stream);
    jboolean failed = (*env)->ExceptionCheck(env);
    (*env)->ExceptionClear(env);
    (*env)->CallVoidMethod(env, stream, (*env)->GetMethodID(env, streamClass, "close", "()V"));
    return status(env, written && !failed && !(*env)->ExceptionCheck(env) ? "1" : "0");
}
