/* commonnative: TDateTime helpers of gxt.common.MsgCommon.
 * A TDateTime is the count of days since 1899-12-30; its fraction is the time of day. */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <string.h>

#define UNIX_DATE_DELTA 25569.0
#define SECS_PER_DAY 86400.0
#define MSECS_PER_DAY 86400000.0

static long long days_from_civil(long long y, int m, int d)
{
	y -= m <= 2;
	long long era = (y >= 0 ? y : y - 399) / 400;
	long long yoe = y - era * 400;
	long long doy = (153 * (m + (m > 2 ? -3 : 9)) + 2) / 5 + d - 1;
	long long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
	return era * 146097 + doe - 719468;
}

static void civil_from_days(long long z, int *y, int *m, int *d)
{
	z += 719468;
	long long era = (z >= 0 ? z : z - 146096) / 146097;
	long long doe = z - era * 146097;
	long long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
	long long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
	long long mp = (5 * doy + 2) / 153;
	*d = (int)(doy - (153 * mp + 2) / 5 + 1);
	*m = (int)(mp < 10 ? mp + 3 : mp - 9);
	*y = (int)(yoe + era * 400 + (*m <= 2));
}

typedef struct {
	int year, month, day, hour, min, sec, msec;
} DateParts;

static void decode_date_time(double dt, DateParts *p)
{
	long long days = (long long)trunc(dt);
	long long t = llround(fabs(dt - days) * MSECS_PER_DAY);
	if (t >= (long long)MSECS_PER_DAY) {
		t -= (long long)MSECS_PER_DAY;
		days += dt < 0 ? -1 : 1;
	}
	civil_from_days(days + days_from_civil(1899, 12, 30), &p->year, &p->month, &p->day);
	p->hour = (int)(t / 3600000);
	p->min = (int)(t / 60000 % 60);
	p->sec = (int)(t / 1000 % 60);
	p->msec = (int)(t % 1000);
}

static int run_length(const char *s, char c)
{
	int n = 0;
	while (s[n] == c || s[n] == c - 'a' + 'A')
		n++;
	return n;
}

static void format_date_time(const char *fmt, double dt, char *out, size_t size)
{
	DateParts p;
	size_t len = 0;
	int after_hour = 0;
	decode_date_time(dt, &p);
	out[0] = 0;
	while (*fmt && len + 8 < size) {
		char c = *fmt;
		char lc = (c >= 'A' && c <= 'Z') ? c - 'A' + 'a' : c;
		int n = strchr("ymdhnsz", lc) ? run_length(fmt, lc) : 1;
		char *o = out + len;
		int v = -1, width = n >= 2 ? 2 : 1;
		switch (lc) {
		case 'y':
			v = n <= 2 ? p.year % 100 : p.year;
			width = n <= 2 ? 2 : 4;
			break;
		case 'm':
			v = after_hour ? p.min : p.month;
			break;
		case 'd':
			v = p.day;
			break;
		case 'h':
			v = p.hour;
			break;
		case 'n':
			v = p.min;
			break;
		case 's':
			v = p.sec;
			break;
		case 'z':
			v = p.msec;
			width = n >= 3 ? 3 : 1;
			break;
		}
		if (v >= 0)
			sprintf(o, "%0*d", width, v);
		else {
			o[0] = c;
			o[1] = 0;
		}
		if (lc == 'h')
			after_hour = 1;
		else if (strchr("ydnsz", lc) || (lc == 'm' && after_hour))
			after_hour = 0;
		len += strlen(o);
		fmt += n;
	}
}

JNIEXPORT jdouble JNICALL Java_gxt_common_MsgCommon_UnixToDateTime(JNIEnv *env, jclass cls, jlong dt)
{
	return dt / SECS_PER_DAY + UNIX_DATE_DELTA;
}

JNIEXPORT jlong JNICALL Java_gxt_common_MsgCommon_DateTimeToUnix(JNIEnv *env, jclass cls, jdouble dt)
{
	return llround((dt - UNIX_DATE_DELTA) * SECS_PER_DAY);
}

JNIEXPORT jstring JNICALL Java_gxt_common_MsgCommon_DateTimeToString(JNIEnv *env, jclass cls, jstring fmt, jdouble dt)
{
	char out[256];
	const char *f = (*env)->GetStringUTFChars(env, fmt, NULL);
	format_date_time(f, dt, out, sizeof(out));
	(*env)->ReleaseStringUTFChars(env, fmt, f);
	return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL Java_gxt_common_MsgCommon_DateTimeToStr(JNIEnv *env, jclass cls, jdouble dt)
{
	char out[64];
	format_date_time(dt == floor(dt) ? "yyyy-mm-dd" : "yyyy-mm-dd hh:nn:ss", dt, out, sizeof(out));
	return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jdouble JNICALL Java_gxt_common_MsgCommon_EncodeDateTime(JNIEnv *env, jclass cls, jint year, jint month, jint day,
		jint hours, jint minutes, jint seconds, jint milliSecond)
{
	double days = (double)(days_from_civil(year, month, day) - days_from_civil(1899, 12, 30));
	double t = (((hours * 60.0 + minutes) * 60.0 + seconds) * 1000.0 + milliSecond) / MSECS_PER_DAY;
	return days >= 0 ? days + t : days - t;
}
