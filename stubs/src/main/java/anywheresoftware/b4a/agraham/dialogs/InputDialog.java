// Stand-in for the dialogs library's InputDialog: its DateDialog and TimeDialog show an Android
// DatePickerDialog / TimePickerDialog modally, as Msgbox2 shows its dialog, and return the button
// that ended it (DialogResponse.POSITIVE, CANCEL or NEGATIVE). The picked values are kept when the
// positive button ends it.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.DatePicker;
import android.widget.TimePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class InputDialog {
	private static Activity activity(BA ba) {
		return anywheresoftware.b4a.keywords.Common.currentActivity(ba);
	}

	/**
	 * Gives the dialog its texts and buttons and waits for the answer. The positive button keeps the
	 * picker dialog itself as its listener, which reports the picked values and then ends the wait.
	 */
	private static int showAndWait(AlertDialog d, Msgbox.DialogResult result, String message, String title,
			String positive, String cancel, String negative, BA ba, Bitmap icon) {
		d.setTitle(title);
		if (message.length() > 0)
			d.setMessage(message);
		if (icon != null)
			d.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		d.setButton(DialogInterface.BUTTON_POSITIVE, positive, (DialogInterface.OnClickListener) d);
		d.setButton(DialogInterface.BUTTON_NEUTRAL, cancel, result);
		d.setButton(DialogInterface.BUTTON_NEGATIVE, negative, result);
		Msgbox.showAndWait(d, result);
		return result.res;
	}

	public static class DateDialog {
		public boolean ShowCalendar = true;
		private int year, month = 1, dayOfMonth = 1;

		public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
				Bitmap icon) {
			final Msgbox.DialogResult result = new Msgbox.DialogResult();
			DatePickerDialog.OnDateSetListener set = new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int y, int m, int d) {
					year = y;
					month = m + 1;
					dayOfMonth = d;
					result.onClick(null, DialogResponse.POSITIVE);
				}
			};
			// the calendar is the default style; a spinner style comes from the Holo dialog theme
			DatePickerDialog d = new DatePickerDialog(activity(ba),
					ShowCalendar ? 0 : android.R.style.Theme_Holo_Light_Dialog, set, year, month - 1, dayOfMonth);
			d.getDatePicker().setCalendarViewShown(ShowCalendar);
			return showAndWait(d, result, message, title, positive, cancel, negative, ba, icon);
		}

		public int getYear() {
			return year;
		}

		public void setYear(int year) {
			this.year = year;
		}

		/** 1 to 12. */
		public int getMonth() {
			return month;
		}

		public void setMonth(int month) {
			this.month = month;
		}

		public int getDayOfMonth() {
			return dayOfMonth;
		}

		public void setDayOfMonth(int dayOfMonth) {
			this.dayOfMonth = dayOfMonth;
		}
	}

	public static class TimeDialog {
		private int hour, minute;
		private boolean is24Hours;

		public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
				Bitmap icon) {
			final Msgbox.DialogResult result = new Msgbox.DialogResult();
			TimePickerDialog.OnTimeSetListener set = new TimePickerDialog.OnTimeSetListener() {
				public void onTimeSet(TimePicker view, int h, int m) {
					hour = h;
					minute = m;
					result.onClick(null, DialogResponse.POSITIVE);
				}
			};
			TimePickerDialog d = new TimePickerDialog(activity(ba), set, hour, minute, is24Hours);
			return showAndWait(d, result, message, title, positive, cancel, negative, ba, icon);
		}

		public int getHour() {
			return hour;
		}

		public void setHour(int hour) {
			this.hour = hour;
		}

		public int getMinute() {
			return minute;
		}

		public void setMinute(int minute) {
			this.minute = minute;
		}

		public void setIs24Hours(boolean is24Hours) {
			this.is24Hours = is24Hours;
		}
	}
}
