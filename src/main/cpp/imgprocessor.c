/*
 * imgprocessor: the test screen's image processing. dealPicture returns a black-and-white copy of
 * a bitmap: each pixel darker than the picture's mean grey level turns black, the rest white. The
 * pixels pass through Bitmap's own Java methods, so no NDK header is needed.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jobject JNICALL
Java_com_cylerex_translate_test_TestActivity_dealPicture(JNIEnv *env, jobject thiz, jobject bitmap) {
    jclass bitmapClass = (*env)->GetObjectClass(env, bitmap);
    jint width = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bitmapClass, "getWidth", "()I"));
    jint height = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bitmapClass, "getHeight", "()I"));
    jsize count = width * height;
    jintArray array = (*env)->NewIntArray(env, count);
    if (array == NULL) return NULL;
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bitmapClass, "getPixels", "([IIIIIII)V"),
                           array, 0, width, 0, 0, width, height);
    if ((*env)->ExceptionCheck(env)) return NULL;

    jint *pixels = (*env)->GetIntArrayElements(env, array, NULL);
    unsigned char *grey = malloc(count > 0 ? count : 1);
    long long sum = 0;
    for (jsize i = 0; i < count; i++) {
        unsigned int p = (unsigned int) pixels[i];
        grey[i] = (unsigned char) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        sum += grey[i];
    }
    long long mean = count > 0 ? sum / count : 0;
    for (jsize i = 0; i < count; i++) {
        pixels[i] = grey[i] > mean ? (jint) 0xffffffff : (jint) 0xff000000;
    }
    free(grey);
    (*env)->ReleaseIntArrayElements(env, array, pixels, 0);

    jclass configClass = (*env)->FindClass(env, "android/graphics/Bitmap$Config");
    jobject argb = (*env)->GetStaticObjectField(env, configClass,
            (*env)->GetStaticFieldID(env, configClass, "ARGB_8888", "Landroid/graphics/Bitmap$Config;"));
    jmethodID create = (*env)->GetStaticMethodID(env, bitmapClass, "createBitmap",
            "([IIILandroid/graphics/Bitmap$Config;)Landroid/graphics/Bitmap;");
    return (*env)->CallStaticObjectMethod(env, bitmapClass, create, array, width, height, argb);
}
