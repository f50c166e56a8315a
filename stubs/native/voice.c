/*
 * Stand-in for the native library "voice" (TRSpeexNative, TRMfeNative), which can't be had.
 * Speex encoding goes to libspeex (wideband, 16 kHz mono), voice activity to libspeexdsp's preprocessor.
 * Encoded output: each 20 ms frame as one length byte followed by its Speex bits.
 * mfeDetect: bits 0-3 VAD state (0 nothing, 1 start point, 2 end point, 3 no speech), bit 4 too loud,
 * bit 5 noisy, bits 6-13 share of clipped samples in percent.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <speex/speex.h>
#include <speex/speex_preprocess.h>

#define FRAME 320		/* samples in 20 ms at 16 kHz */
#define FRAME_MS 20
#define ENCODERS 8
#define START_FRAMES 3		/* speech frames that make a start point */
#define NO_SPEECH_MS 5000	/* no start point within this time: no speech */
#define CLIP 32000		/* a sample at least this loud counts as clipped */
#define LOUD_PERCENT 5		/* clipped share that is too loud */
#define NOISE_LEVEL 300		/* mean level above which a mostly denoised frame counts as noise */
#define NOISE_FRAMES 5		/* such frames in a row that make it noisy */

#define JNI(cls, name) JNICALL Java_com_tencent_qqpinyin_voicerecoapi_##cls##_##name

typedef struct {
	void *state;
	SpeexBits bits;
} Encoder;

static Encoder encoders[ENCODERS];

static Encoder *encoder(jint handle)
{
	return handle > 0 && handle <= ENCODERS && encoders[handle - 1].state ? &encoders[handle - 1] : NULL;
}

JNIEXPORT jint JNI(TRSpeexNative, nativeTRSpeexInit)(JNIEnv *env, jobject self)
{
	int i, quality = 8;

	for (i = 0; i < ENCODERS; i++) {
		if (encoders[i].state == NULL) {
			encoders[i].state = speex_encoder_init(&speex_wb_mode);
			speex_encoder_ctl(encoders[i].state, SPEEX_SET_QUALITY, &quality);
			speex_bits_init(&encoders[i].bits);
			return i + 1;
		}
	}
	return -1;
}

JNIEXPORT jint JNI(TRSpeexNative, nativeTRSpeexRelease)(JNIEnv *env, jobject self, jint handle)
{
	Encoder *e = encoder(handle);

	if (e == NULL)
		return -1;
	speex_encoder_destroy(e->state);
	speex_bits_destroy(&e->bits);
	e->state = NULL;
	return 0;
}

/* 16-bit little-endian PCM in, framed Speex out; the last frame is padded with silence. */
JNIEXPORT jint JNI(TRSpeexNative, nativeTRSpeexEncode)(JNIEnv *env, jobject self, jint handle, jbyteArray in, jbyteArray out)
{
	Encoder *e = encoder(handle);
	jsize inLen, outLen;
	jbyte *src, *dst;
	spx_int16_t frame[FRAME];
	char bits[256];
	int off, i, n, pos = 0;

	if (e == NULL)
		return -1;
	inLen = (*env)->GetArrayLength(env, in);
	outLen = (*env)->GetArrayLength(env, out);
	src = (*env)->GetByteArrayElements(env, in, NULL);
	dst = (*env)->GetByteArrayElements(env, out, NULL);
	for (off = 0; off < inLen && pos >= 0; off += 2 * FRAME) {
		for (i = 0; i < FRAME; i++) {
			int k = off + 2 * i;
			frame[i] = k + 1 < inLen ? (spx_int16_t) ((src[k] & 0xff) | (src[k + 1] << 8)) : 0;
		}
		speex_bits_reset(&e->bits);
		speex_encode_int(e->state, frame, &e->bits);
		n = speex_bits_write(&e->bits, bits, sizeof bits);
		if (pos + 1 + n > outLen) {
			pos = -2;	/* output buffer too small */
			break;
		}
		dst[pos++] = (jbyte) n;
		memcpy(dst + pos, bits, n);
		pos += n;
	}
	(*env)->ReleaseByteArrayElements(env, in, src, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, out, dst, 0);
	return pos;
}

static struct {
	SpeexPreprocessState *pre;
	spx_int16_t frame[FRAME];
	int fill, noiseDetection, endSilenceMs;
	int vad, speechFrames, silentFrames, noiseFrames, frames, loud, noisy, ratio;
} mfe = { .endSilenceMs = 1000 };

JNIEXPORT jint JNI(TRMfeNative, mfeInit)(JNIEnv *env, jobject self)
{
	int on = 1;

	if (mfe.pre == NULL) {
		mfe.pre = speex_preprocess_state_init(FRAME, 16000);
		speex_preprocess_ctl(mfe.pre, SPEEX_PREPROCESS_SET_VAD, &on);
	}
	return mfe.pre ? 0 : -1;
}

JNIEXPORT jint JNI(TRMfeNative, mfeExit)(JNIEnv *env, jobject self)
{
	if (mfe.pre)
		speex_preprocess_state_destroy(mfe.pre);
	mfe.pre = NULL;
	return 0;
}

JNIEXPORT jint JNI(TRMfeNative, mfeOpen)(JNIEnv *env, jobject self)
{
	return mfe.pre ? 0 : -1;
}

JNIEXPORT jint JNI(TRMfeNative, mfeClose)(JNIEnv *env, jobject self)
{
	return 0;
}

JNIEXPORT jint JNI(TRMfeNative, mfeStart)(JNIEnv *env, jobject self)
{
	mfe.fill = mfe.vad = mfe.speechFrames = mfe.silentFrames = mfe.noiseFrames = mfe.frames = 0;
	mfe.loud = mfe.noisy = mfe.ratio = 0;
	return mfe.pre ? 0 : -1;
}

JNIEXPORT jint JNI(TRMfeNative, mfeStop)(JNIEnv *env, jobject self)
{
	return 0;
}

JNIEXPORT jint JNI(TRMfeNative, mfeEnableNoiseDetection)(JNIEnv *env, jobject self, jboolean enable)
{
	mfe.noiseDetection = enable;
	return enable ? 1 : 0;
}

/* The stand-in reads parameter 2 as the silence in ms that ends speech; it keeps no other. */
JNIEXPORT jint JNI(TRMfeNative, mfeSetParam)(JNIEnv *env, jobject self, jint id, jint value)
{
	if (id == 2)
		mfe.endSilenceMs = value;
	return 0;
}

JNIEXPORT void JNI(TRMfeNative, mfeSetLogLevel)(JNIEnv *env, jobject self, jint level)
{
}

/* One full frame: the preprocessor's VAD moves the state on; what its denoiser takes away tells noise. */
static void detectFrame(void)
{
	long in = 0, out = 0;
	int i, speech;

	for (i = 0; i < FRAME; i++)
		in += abs(mfe.frame[i]);
	speech = speex_preprocess_run(mfe.pre, mfe.frame);
	for (i = 0; i < FRAME; i++)
		out += abs(mfe.frame[i]);
	mfe.noiseFrames = in / FRAME > NOISE_LEVEL && out < in / 2 ? mfe.noiseFrames + 1 : 0;
	mfe.noisy = mfe.noiseDetection && mfe.noiseFrames >= NOISE_FRAMES;
	mfe.frames++;
	if (mfe.vad == 0) {
		mfe.speechFrames = speech ? mfe.speechFrames + 1 : 0;
		if (mfe.speechFrames >= START_FRAMES)
			mfe.vad = 1;
		else if (mfe.frames * FRAME_MS >= NO_SPEECH_MS)
			mfe.vad = 3;
	} else if (mfe.vad == 1) {
		mfe.silentFrames = speech ? 0 : mfe.silentFrames + 1;
		if (mfe.silentFrames * FRAME_MS >= mfe.endSilenceMs)
			mfe.vad = 2;
	}
}

JNIEXPORT jint JNI(TRMfeNative, mfeSendData)(JNIEnv *env, jobject self, jshortArray data, jint size)
{
	jshort *s;
	int i, clipped = 0;

	if (mfe.pre == NULL)
		return -1;
	if (size > (*env)->GetArrayLength(env, data))
		size = (*env)->GetArrayLength(env, data);
	s = (*env)->GetShortArrayElements(env, data, NULL);
	for (i = 0; i < size; i++) {
		if (s[i] >= CLIP || s[i] <= -CLIP)
			clipped++;
		mfe.frame[mfe.fill++] = s[i];
		if (mfe.fill == FRAME) {
			detectFrame();
			mfe.fill = 0;
		}
	}
	(*env)->ReleaseShortArrayElements(env, data, s, JNI_ABORT);
	mfe.ratio = size > 0 ? clipped * 100 / size : 0;
	mfe.loud = mfe.ratio >= LOUD_PERCENT;
	return 0;
}

JNIEXPORT jint JNI(TRMfeNative, mfeDetect)(JNIEnv *env, jobject self)
{
	return mfe.vad | mfe.loud << 4 | mfe.noisy << 5 | (mfe.ratio & 0xff) << 6;
}
