// Stand-in for the DateUtils code module (b4a.example.dateutils): period arithmetic on ticks
// (milliseconds), done as calendar arithmetic in the device's time zone with java.time.
package b4a.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

public class dateutils {
	public static class _period {
		public boolean IsInitialized;
		public int Years, Months, Days, Hours, Minutes, Seconds;

		public void Initialize() {
			IsInitialized = true;
			Years = Months = Days = Hours = Minutes = Seconds = 0;
		}
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	private static ZonedDateTime zoned(long ticks) {
		return Instant.ofEpochMilli(ticks).atZone(ZoneId.systemDefault());
	}

	public static long _addperiod(BA _ba, long _ticks, _period _p) throws Exception {
		return zoned(_ticks).plusYears(_p.Years).plusMonths(_p.Months).plusDays(_p.Days).plusHours(_p.Hours)
				.plusMinutes(_p.Minutes).plusSeconds(_p.Seconds).toInstant().toEpochMilli();
	}

	/** The date in DateTime's current date format, then the time in its time format. */
	public static String _tickstostring(BA _ba, long _ticks) throws Exception {
		return DateTime.Date(_ticks) + " " + DateTime.Time(_ticks);
	}

	/** Ticks of 00:00 local time on that day; the month is 1-based. */
	public static long _setdate(BA _ba, int _year, int _month, int _day) throws Exception {
		return LocalDate.of(_year, _month, _day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/** Whole years, then months, then days, hours, minutes and seconds from start to end. */
	public static _period _periodbetween(BA _ba, long _start, long _end) throws Exception {
		ZonedDateTime s = zoned(_start), e = zoned(_end);
		_period p = new _period();
		p.Initialize();
		p.Years = (int) s.until(e, ChronoUnit.YEARS);
		s = s.plusYears(p.Years);
		p.Months = (int) s.until(e, ChronoUnit.MONTHS);
		s = s.plusMonths(p.Months);
		return remainder(p, s, e);
	}

	/** Whole days from start to end, then the hours, minutes and seconds left over. */
	public static _period _periodbetweenindays(BA _ba, long _start, long _end) throws Exception {
		_period p = new _period();
		p.Initialize();
		return remainder(p, zoned(_start), zoned(_end));
	}

	private static _period remainder(_period p, ZonedDateTime s, ZonedDateTime e) {
		p.Days = (int) s.until(e, ChronoUnit.DAYS);
		s = s.plusDays(p.Days);
		p.Hours = (int) s.until(e, ChronoUnit.HOURS);
		s = s.plusHours(p.Hours);
		p.Minutes = (int) s.until(e, ChronoUnit.MINUTES);
		s = s.plusMinutes(p.Minutes);
		p.Seconds = (int) s.until(e, ChronoUnit.SECONDS);
		return p;
	}
}
