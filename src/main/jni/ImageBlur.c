/*
 * Native blur of com.talvero.meco.JniBlur.ImageBlur (library MecoImageBlur): a box blur of
 * ARGB pixels, run horizontally then vertically, each channel averaged over 2r+1 pixels with
 * the edge pixels repeated. The Bitmap is read and written through its own Java methods.
 */
#include <jni.h>
#include <stdlib.h>

/* Blurs count pixels spaced step apart in src into dst, same spacing. */
static void blurLine(const jint *src, jint *dst, int count, int step, int r)
{
	long sum[4] = {0, 0, 0, 0};
	int window = 2 * r + 1;
	int i, c;
	for (i = -r; i <= r; i++) {
		int k = i < 0 ? 0 : (i >= count ? count - 1 : i);
		unsigned int p = (unsigned int) src[k * step];
		for (c = 0; c < 4; c++)
			sum[c] += (p >> (c * 8)) & 0xff;
	}
	for (i = 0; i < count; i++) {
		unsigned int out = 0;
		int add = i + r + 1, sub = i - r;
		unsigned int pa, ps;
		for (c = 0; c < 4; c++)
			out |= (unsigned int) (sum[c] / window) << (c * 8);
		dst[i * step] = (jint) out;
		pa = (unsigned int) src[(add >= count ? count - 1 : add) * step];
		ps = (unsigned int) src[(sub < 0 ? 0 : sub) * step];
		for (c = 0; c < 4; c++)
			sum[c] += (long) ((pa >> (c * 8)) & 0xff) - (long) ((ps >> (c * 8)) & 0xff);
	}
}

static void blur(jint *pix, int w, int h, int r)
{
	jint *tmp;
	int x, y;
	if (r < 1 || w < 1 || h < 1)
		return;
	tmp = (jint *) malloc(sizeof(jint) * (size_t) w * (size_t) h);
	if (tmp == NULL)
		return;
	for (y = 0; y < h; y++)
		blurLine(pix + (size_t) y * w, tmp + (size_t) y * w, w, 1, r);
	for (x = 0; x < w; x++)
		blurLine(tmp + x, pix + x, h, w, r);
	free(tmp);
}

JNIEXPORT void JNICALL Java_com_talvero_meco_JniBlur_ImageBlur_blurIntArray(JNIEnv *env, jclass cls,
		jintArray pixArray, jint w, jint h, jint r)
{
	jint *pix;
	if (pixArray == NULL || (*env)->GetArrayLength(env, pixArray) < (jlong) w * h)
		return;
	pix = (*env)->GetIntArrayElements(env, pixArray, NULL);
	if (pix == NULL)
		return;
	blur(pix, w, h, r);
	(*env)->ReleaseIntArrayElements(env, pixArray, pix, 0);
}

JNIEXPORT void JNICALL Java_com_talvero_meco_JniBlur_ImageBlur_blurBitMap(JNIEnv *env, jclass cls,
		jobject bitmap, jint r)
{
	jclass bitmapClass = (*env)->GetObjectClass(env, bitmap);
	jmethodID getWidth = (*env)->GetMethodID(env, bitmapClass, "getWidth", "()I");
	jmethodID getHeight = (*env)->GetMethodID(env, bitmapClass, "getHeight", "()I");
	jmethodID getPixels = (*env)->GetMethodID(env, bitmapClass, "getPixels", "([IIIIIII)V");
	jmethodID setPixels = (*env)->GetMethodID(env, bitmapClass, "setPixels", "([IIIIIII)V");
	jint w, h;
	jintArray pixArray;
	if (getWidth == NULL || getHeight == NULL || getPixels == NULL || setPixels == NULL)
		return;
	w = (*env)->CallIntMethod(env, bitmap, getWidth);
	h = (*env)->CallIntMethod(env, bitmap, getHeight);
	if ((*env)->ExceptionCheck(env) || w < 1 || h < 1)
		return;
	pixArray = (*env)->NewIntArray(env, w * h);
	if (pixArray == NULL)
		return;
	(*env)->CallVoidMethod(env, bitmap, getPixels, pixArray, 0, w, 0, 0, w, h);
	if ((*env)->ExceptionCheck(env))
		return;
	Java_com_talvero_meco_JniBlur_ImageBlur_blurIntArray(env, cls, pixArray, w, h, r);
	(*env)->CallVoidMethod(env, bitmap, setPixels, pixArray, 0, w, 0, 0, w, h);
	(*env)->DeleteLocalRef(env, pixArray);
}
