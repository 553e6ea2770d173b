/*
 * Stand-in for the native traffic engine behind com.entity.AdsTrafficStatistics (its library is
 * missing). It implements only the natives the project calls and keeps its state in memory:
 * the network type, a table of app ids, and the plan calibrated by recalibrateGPRS.
 */
#include <jni.h>
#include <stdio.h>
#include <time.h>

#define MB (1024LL * 1024LL)
#define MAX_ITEMS 1024

static int network_type = -1;
static int items[MAX_ITEMS];
static int item_count = 0;
static long long total_bytes = 0;
static long long used_bytes = 0;
static int report_day = -1;
static long long day_base_bytes = 0;

static struct tm now(void) {
	time_t t = time(NULL);
	struct tm tm;
	localtime_r(&t, &tm);
	return tm;
}

static jstring bytes_text(JNIEnv *env, long long bytes) {
	char buf[32];
	snprintf(buf, sizeof buf, "%lld", bytes);
	return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT void JNICALL Java_com_entity_AdsTrafficStatistics_setNetworkType(JNIEnv *env, jobject self, jint type) {
	network_type = type;
}

JNIEXPORT void JNICALL Java_com_entity_AdsTrafficStatistics_notifyAddItem(JNIEnv *env, jobject self, jint id, jstring packageName, jstring title) {
	for (int i = 0; i < item_count; i++)
		if (items[i] == id)
			return;
	if (item_count < MAX_ITEMS)
		items[item_count++] = id;
}

JNIEXPORT void JNICALL Java_com_entity_AdsTrafficStatistics_notifyDeleteItem(JNIEnv *env, jobject self, jint id) {
	for (int i = 0; i < item_count; i++)
		if (items[i] == id) {
			items[i] = items[--item_count];
			return;
		}
}

/* total and surplus in MB: used = total - surplus. The first report of a day is the base of that day's usage. */
JNIEXPORT void JNICALL Java_com_entity_AdsTrafficStatistics_recalibrateGPRS(JNIEnv *env, jobject self, jint total, jint surplus) {
	struct tm tm = now();
	int day = tm.tm_year * 1000 + tm.tm_yday;
	total_bytes = total * MB;
	used_bytes = (total - surplus) * MB;
	if (day != report_day) {
		report_day = day;
		day_base_bytes = used_bytes;
	}
}

JNIEXPORT jstring JNICALL Java_com_entity_AdsTrafficStatistics_getUsedTraffic(JNIEnv *env, jobject self) {
	return bytes_text(env, used_bytes);
}

JNIEXPORT jstring JNICALL Java_com_entity_AdsTrafficStatistics_getTodayUsedTraffic(JNIEnv *env, jobject self) {
	struct tm tm = now();
	if (tm.tm_year * 1000 + tm.tm_yday != report_day)
		return bytes_text(env, 0);
	return bytes_text(env, used_bytes - day_base_bytes);
}

/* Remaining MB over the average MB a day since the 1st of the month; 0 when unknown. */
JNIEXPORT jint JNICALL Java_com_entity_AdsTrafficStatistics_getPredictDays(JNIEnv *env, jobject self) {
	long long used_mb = used_bytes / MB;
	if (total_bytes <= 0 || used_mb <= 0)
		return 0;
	return (jint) ((total_bytes - used_bytes) / MB * now().tm_mday / used_mb);
}
