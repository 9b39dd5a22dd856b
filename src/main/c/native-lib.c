/*
 * native-lib: binds RootActivity.setSkus(boolean). It hands the billing manager the product ids
 * it sells: the subscriptions (full, then trial) for true, the one-time purchase for false.
 */
#include <jni.h>

static const char *SUBSCRIPTIONS[] = {"premium_subscription", "premium_subscription_trial"};
static const char *PURCHASES[] = {"premium_lifetime"};

JNIEXPORT jobject JNICALL Java_all_RootActivity_setSkus(JNIEnv *env, jclass cls, jboolean subs)
{
    jclass listClass = (*env)->FindClass(env, "java/util/ArrayList");
    jmethodID init = (*env)->GetMethodID(env, listClass, "<init>", "()V");
    jmethodID add = (*env)->GetMethodID(env, listClass, "add", "(Ljava/lang/Object;)Z");
    jobject list = (*env)->NewObject(env, listClass, init);
    const char **skus = subs ? SUBSCRIPTIONS : PURCHASES;
    int count = subs ? 2 : 1;
    for (int i = 0; i < count; i++) {
        jstring sku = (*env)->NewStringUTF(env, skus[i]);
        (*env)->CallBooleanMethod(env, list, add, sku);
        (*env)->DeleteLocalRef(env, sku);
    }
    return list;
}
