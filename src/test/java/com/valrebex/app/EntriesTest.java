/*
 * Robolectric UI tests that walk the diary app as a user would: writing an entry with every
 * picker, refusing empty text, reading, editing, deleting, listing, searching, sorting and the
 * calendar. Each activity is built with an ActivityController kept in controllers, so follow can
 * pause the screen being left and build the one it started, and deliver can hand a finished
 * picker's result back to its caller and resume it, in the order the system uses. Entries are put
 * straight into the app database through save, and settle advances main-looper time after each
 * action so posted work runs.
 */
package com.valrebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.Customization.ColorPickerActivity;
import com.valrebex.app.Customization.EmotionsActivity;
import com.valrebex.app.Customization.FontPickerActivity;
import com.valrebex.app.Customization.PredefinedTextActivity;
import com.valrebex.app.Customization.TextStyleActivity;
import com.valrebex.app.Database.DiaryEntry;
import com.valrebex.app.EntryEditor.EntryEditorActivity;
import com.valrebex.app.EntryEditor.EntryReaderActivity;
import com.kizitonwose.calendarview.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp") // tall enough to show every card of these lists
public class EntriesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Before
    public void setUp() {
        // Both are static, so they are reset to start every test from the same state.
        WebelinxAdManager.instance = null;
        MainActivity.CHANGED_ENTRY = false;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the app's AsyncTasks run in order; Room allows it
    }

    private static void settle() {
        // Four 250 ms steps, one second of looper time in all, so work posted with delays of up to
        // a second gets to run.
        for (int i = 0; i < 4; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /**
     * Inserts an entry directly, with the date at the given hour and the separate day, month and
     * year fields; month is a zero-based Calendar constant, so MAY is 4.
     */
    private DiaryEntry save(String text, int year, int month, int day, int hour, int emotion, String mainImage, String... extra) {
        Calendar c = Calendar.getInstance();
        // Minutes and seconds are zeroed, but milliseconds keep whatever Calendar.getInstance
        // read.
        c.set(year, month, day, hour, 0, 0);
        DiaryEntry e = new DiaryEntry();
        e.setDescription(text);
        e.setDate(c.getTime());
        e.setDayEntry(day);
        e.setMonthEntry(month);
        e.setYearEntry(year);
        e.setEmotion(emotion);
        e.setFont(2);
        e.setSize(18);
        e.setColor(Color.BLACK);
        e.setMainImageUrl(mainImage);
        e.setExtraImageUrl(new ArrayList<>(Arrays.asList(extra)));
        DiaryApplication.db.diaryEntryDao().insert(e);
        return e;
    }

    private MainActivity openMain() {
        // setup takes the screen through create, start and resume; the controller is kept so later
        // steps can pause or resume it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.put(main.get(), main);
        settle();
        return main.get();
    }

    /** The user leaves {@code from} for the Activity it started last, built as the system would. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // The class check fails at once when a click opened some other screen; the leaving screen
        // is paused before the new one is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        controllers.get(from).pause();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** The picker has finished: its caller gets the result and comes back to the front. */
    private void deliver(Activity picker, Activity caller) {
        settle();
        assertTrue(picker.isFinishing());
        controllers.get(picker).pause();
        // The result goes in before the caller resumes, the order in which a returning activity
        // receives it.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controllers.get(caller).resume();
        settle();
    }

    /** Taps the item-th entry of a picker's list, passing over the native ad the list may hold. */
    private static void clickItem(Activity activity, int listId, int item) {
        RecyclerView list = activity.findViewById(listId);
        // Positions are walked from 0; rows without a card_view are skipped and not counted, so
        // with an extra row at position 1, item 2 is position 3. With too few cards the loop
        // reaches a position with no view holder and throws NullPointerException.
        for (int position = 0; ; position++) {
            View card = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_view);
            if (card != null && item-- == 0) {
                card.performClick();
                return;
            }
        }
    }

    /**
     * Collects the descriptions of the laid-out rows in on-screen order, which is the list's
     * current order.
     */
    private static List<String> listed(MainActivity m) {
        RecyclerView list = m.findViewById(R.id.recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.descTextView)).getText().toString());
        }
        return texts;
    }

    /**
     * The calendar's page for a month sits at its month count from the current month of 2018, the
     * first page; e.g. if this month is March, May 2023 is position 62. Only cells at full alpha
     * are taken, so same-numbered days of neighbouring months on that page are passed over.
     */
    private static View dayCell(MainActivity m, LocalDate date) {
        CalendarView calendar = m.findViewById(R.id.kiziCalendarView);
        calendar.scrollToDate(date);
        settle();
        RecyclerView.ViewHolder page = calendar.findViewHolderForAdapterPosition(
                (int) ChronoUnit.MONTHS.between(YearMonth.now().withYear(2018), YearMonth.from(date)));
        ViewGroup cells = (ViewGroup) page.itemView;
        for (int i = 0; i < cells.getChildCount(); i++) {
            TextView day = cells.getChildAt(i).findViewById(R.id.calendarDayText);
            if (day.getAlpha() == 1f && day.getText().toString().equals(String.valueOf(date.getDayOfMonth()))) return cells.getChildAt(i);
        }
        throw new AssertionError("no cell for " + date);
    }

    @Test
    public void newTextEntryWithPickers() {
        MainActivity m = openMain();
        m.findViewById(R.id.floatingActionButton).performClick();
        m.findViewById(R.id.textActionButton).performClick();
        EntryEditorActivity editor = follow(m, EntryEditorActivity.class);
        // MODE 1 is what the text action button passes when a new entry is started.
        assertEquals(1, editor.getIntent().getIntExtra("MODE", 0));
        EditText text = editor.findViewById(R.id.editDescText);
        text.setText("Sunny day");

        editor.findViewById(R.id.dateButton).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker takes zero-based months, so MAY shows as 05 in the dd/MM/yyyy date text.
        datePicker.updateDate(2023, Calendar.MAY, 17);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("17/05/2023", ((TextView) editor.findViewById(R.id.dateText)).getText().toString());

        editor.findViewById(R.id.predefinedTextHolder).performClick();
        PredefinedTextActivity sentences = follow(editor, PredefinedTextActivity.class);
        // Picks the sentence at index 2, which the editor appends on a new line after the text
        // already typed.
        clickItem(sentences, R.id.predefined_recyclerView, 2);
        deliver(sentences, editor);
        String sentence = app.getResources().getStringArray(R.array.predefinedSentences)[2];
        assertEquals("Sunny day\n" + sentence, text.getText().toString());

        editor.findViewById(R.id.emotionButton).performClick();
        EmotionsActivity emotions = follow(editor, EmotionsActivity.class);
        // Picks the emotion card at index 3, which is saved later as emotion 3.
        clickItem(emotions, R.id.emotions_recyclerView, 3);
        deliver(emotions, editor);
        editor.findViewById(R.id.emotionButton).performClick();
        emotions = follow(editor, EmotionsActivity.class);
        emotions.onBackPressed(); // the system back: leaving without a choice keeps emotion 3
        deliver(emotions, editor);

        editor.findViewById(R.id.fontButton).performClick();
        // In the style screen, seek bar progress 50 ends up as 1.5 times defaultTextSize, as the
        // final size assertion checks.
        TextStyleActivity style = follow(editor, TextStyleActivity.class);
        ((SeekBar) style.findViewById(R.id.seekBarTextSize)).setProgress(50);
        style.findViewById(R.id.colorButton).performClick();
        ColorPickerActivity colors = follow(style, ColorPickerActivity.class);
        View wheel = colors.findViewById(R.id.color_picker_view);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth(), wheel.getHeight() / 2f, 0)); // hue 0
        colors.findViewById(R.id.saveButton).performClick();
        // The picker returns the colour itself as its result code rather than in an extra.
        int red = shadowOf(colors).getResultCode(); // red at the text colour's lightness
        assertEquals(0, Color.green(red) + Color.blue(red));
        deliver(colors, style);
        style.findViewById(R.id.fontButton).performClick();
        FontPickerActivity fonts = follow(style, FontPickerActivity.class);
        assertEquals(View.GONE, fonts.findViewById(R.id.bannerHolder).getVisibility()); // the native ad shows in its place
        clickItem(fonts, R.id.recycler_view, 2); // font3
        deliver(fonts, style);
        style.findViewById(R.id.fontButton).performClick();
        fonts = follow(style, FontPickerActivity.class);
        fonts.findViewById(R.id.backButton).performClick(); // leaving without a choice keeps font3
        deliver(fonts, style);
        // Saving the style screen hands colour, font and size to the editor together; the editor's
        // text then takes the picked colour.
        style.findViewById(R.id.saveButton).performClick();
        deliver(style, editor);
        assertEquals(red, text.getCurrentTextColor());

        // Saving finishes the editor after writing one row that carries every choice made above.
        editor.findViewById(R.id.nextButton).performClick();
        settle();
        assertTrue(editor.isFinishing());
        List<DiaryEntry> rows = DiaryApplication.db.diaryEntryDao().getAll();
        assertEquals(1, rows.size());
        DiaryEntry saved = rows.get(0);
        assertEquals("Sunny day\n" + sentence, saved.getDescription());
        // Day, month and year are stored apart from the date, the month still zero-based.
        assertEquals(Arrays.asList(17, Calendar.MAY, 2023), Arrays.asList(saved.getDayEntry(), saved.getMonthEntry(), saved.getYearEntry()));
        assertEquals(3, saved.getEmotion());
        assertEquals(red, saved.getColor());
        assertEquals(3, saved.getFont());
        assertEquals(1.5f * app.getResources().getInteger(R.integer.defaultTextSize), saved.getSize(), 0.01f);

        // No result is delivered here; resuming the main screen must be enough for the full list
        // to include the new entry.
        controllers.get(editor).pause();
        controllers.get(m).resume(); // the editor has finished: back on the main screen
        m.findViewById(R.id.listAllEntriesBtn).performClick();
        settle();
        assertEquals(Arrays.asList("Sunny day\n" + sentence), listed(m));
    }

    @Test
    public void emptyTextIsRefused() {
        MainActivity m = openMain();
        m.findViewById(R.id.floatingActionButton).performClick();
        m.findViewById(R.id.textActionButton).performClick();
        EntryEditorActivity editor = follow(m, EntryEditorActivity.class);
        // Saving with no text must raise an alert titled with the enter-text prompt, keep the
        // editor open and store nothing.
        editor.findViewById(R.id.nextButton).performClick();
        settle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.descriptionEnterText), shadowOf(alert).getTitle().toString());
        assertFalse(editor.isFinishing());
        assertEquals(0, DiaryApplication.db.diaryEntryDao().getAll().size());
    }

    /**
     * Opens the full list, taps the card at position and follows into the reader; positions count
     * in the list's default newest-first order.
     */
    private EntryReaderActivity openReader(MainActivity m, int position) {
        m.findViewById(R.id.listAllEntriesBtn).performClick();
        settle();
        ((RecyclerView) m.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.card_view).performClick();
        return follow(m, EntryReaderActivity.class);
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void readWithPreviousAndNext() {
        save("first", 2023, Calendar.MAY, 1, 10, 1, null);
        save("second", 2023, Calendar.MAY, 2, 10, 2, null);
        save("third", 2023, Calendar.MAY, 3, 10, 3, null);
        EntryReaderActivity reader = openReader(openMain(), 1); // newest first: third, second, first
        assertEquals("second", shown(reader, R.id.descTextView));
        assertEquals("02/05/2023", shown(reader, R.id.dateViewText));
        // The counter is 1-based over all entries: position 1 of three reads 2/3.
        assertEquals("2/3", shown(reader, R.id.counterText));
        assertNotNull(((ImageView) reader.findViewById(R.id.emotionImage)).getDrawable());

        reader.findViewById(R.id.nextButton).performClick();
        settle();
        assertEquals("first", shown(reader, R.id.descTextView));
        assertEquals("3/3", shown(reader, R.id.counterText));
        reader.findViewById(R.id.nextButton).performClick(); // wraps to the start
        settle();
        assertEquals("1/3", shown(reader, R.id.counterText));
        reader.findViewById(R.id.previousButton).performClick(); // and back round to the end
        settle();
        assertEquals("first", shown(reader, R.id.descTextView));
        assertEquals("3/3", shown(reader, R.id.counterText));
    }

    @Test
    public void editFromTheReader() {
        DiaryEntry entry = save("draft", 2023, Calendar.MAY, 1, 10, 1, null);
        EntryReaderActivity reader = openReader(openMain(), 0);
        reader.findViewById(R.id.editButton).performClick();
        EntryEditorActivity editor = follow(reader, EntryEditorActivity.class);
        EditText text = editor.findViewById(R.id.editDescText);
        assertEquals("draft", text.getText().toString());
        text.setText("final");
        editor.findViewById(R.id.nextButton).performClick();
        // Delivering the editor's result makes the reader show the new text.
        deliver(editor, reader);

        assertEquals("final", shown(reader, R.id.descTextView));
        List<DiaryEntry> rows = DiaryApplication.db.diaryEntryDao().getAll();
        // Still one row with the same date: the edit replaced the text of the existing entry
        // rather than adding another.
        assertEquals(1, rows.size());
        assertEquals("final", rows.get(0).getDescription());
        assertEquals(entry.getDate(), rows.get(0).getDate());
    }

    @Test
    public void deleteWithConfirmationRemovesRowAndImages() throws Exception {
        // Two empty files are recorded as the entry's main and extra images; both must be deleted
        // along with the row.
        File picture = new File(app.getFilesDir(), "main.png");
        File extra = new File(app.getFilesDir(), "extra.png");
        assertTrue(picture.createNewFile() && extra.createNewFile());
        save("to delete", 2023, Calendar.MAY, 1, 10, 1, picture.getPath(), extra.getPath());
        // The April entry is older, so position 0 of the newest-first list is the one deleted.
        save("to keep", 2023, Calendar.APRIL, 1, 10, 1, null);
        EntryReaderActivity reader = openReader(openMain(), 0);
        reader.findViewById(R.id.editButton).performClick();
        EntryEditorActivity editor = follow(reader, EntryEditorActivity.class);
        editor.findViewById(R.id.buttonDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.deleteEntryAskText), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliver(editor, reader);

        // The reader also finishes once the delete result reaches it.
        assertTrue(reader.isFinishing());
        List<DiaryEntry> rows = DiaryApplication.db.diaryEntryDao().getAll();
        assertEquals(1, rows.size());
        assertEquals("to keep", rows.get(0).getDescription());
        assertFalse(picture.exists());
        assertFalse(extra.exists());
    }

    @Test
    public void listDaySearchSortAndTextToggle() {
        // Two entries on May 17 at 10:00 and 12:00 and one on June 1; the two that mention apple
        // differ in case.
        save("apple pie", 2023, Calendar.MAY, 17, 10, 1, null);
        save("banana", 2023, Calendar.MAY, 17, 12, 2, null);
        save("cherry and APPLE", 2023, Calendar.JUNE, 1, 10, 3, null);
        MainActivity m = openMain();

        m.findViewById(R.id.listAllEntriesBtn).performClick();
        settle();
        // The default order is newest first.
        assertEquals(Arrays.asList("cherry and APPLE", "banana", "apple pie"), listed(m));

        m.findViewById(R.id.sortButton).performClick();
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        sort.getListView().setItemChecked(1, true); // date ascending
        sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Arrays.asList("apple pie", "banana", "cherry and APPLE"), listed(m));

        m.findViewById(R.id.searchButton).performClick();
        // The SearchView is the first child of the searchView container.
        SearchView search = (SearchView) ((ViewGroup) m.findViewById(R.id.searchView)).getChildAt(0);
        search.setQuery("apple", true);
        settle();
        assertEquals(Arrays.asList("cherry and APPLE", "apple pie"), listed(m)); // any case, anywhere in the text

        RecyclerView list = m.findViewById(R.id.recycler_view);
        assertTrue(list.getChildAt(0).findViewById(R.id.descTextView).isShown());
        // The text toggle swaps each row's description for its date-only view, checked here on the
        // first row.
        m.findViewById(R.id.textButton).performClick();
        settle();
        assertFalse(list.getChildAt(0).findViewById(R.id.descTextView).isShown());
        assertTrue(list.getChildAt(0).findViewById(R.id.dateViewTextNoText).isShown());

        m.onBackPressed(); // back from the list returns to the calendar
        assertEquals(View.VISIBLE, m.findViewById(R.id.calendarHolder).getVisibility());
        assertFalse(m.isFinishing());
        dayCell(m, LocalDate.of(2023, 5, 17)).performClick();
        settle();
        assertEquals(Arrays.asList("apple pie", "banana"), listed(m)); // one day, still ascending
    }

    @Test
    public void calendarShowsFirstEntryEmotionPerDay() {
        save("morning", 2023, Calendar.MAY, 17, 8, 5, null);
        save("evening", 2023, Calendar.MAY, 17, 20, 2, null);
        MainActivity m = openMain();
        CalendarView calendar = m.findViewById(R.id.kiziCalendarView);
        YearMonth now = YearMonth.now();
        // Pages run from the current month of 2018 to the same month three years ahead, inclusive;
        // in year Y that is 12 * (Y + 3 - 2018) + 1 pages, so 109 in 2024.
        assertEquals(ChronoUnit.MONTHS.between(now.withYear(2018), now.plusYears(3)) + 1, calendar.getAdapter().getItemCount());
        String[] months = app.getResources().getStringArray(R.array.calendar_months_array);
        // Before any scroll the header names the current month using the app's own month names.
        assertEquals(months[now.getMonthValue() - 1] + " " + now.getYear(), shown(m, R.id.monthAndYearTextView));

        // The cell shows emotion_2 from the 20:00 entry, not 5 from the 08:00 one, so the day's
        // first entry is taken in newest-first order.
        ImageView day = dayCell(m, LocalDate.of(2023, 5, 17)).findViewById(R.id.calendarEventImage);
        // The drawable is compared by the resource id it was created from, looked up by name.
        assertEquals(app.getResources().getIdentifier("emotion_2", "drawable", app.getPackageName()),
                shadowOf(day.getDrawable()).getCreatedFromResId());
        // Scrolling to the cell also moves the header to May 2023, index 4 of the zero-based month
        // names.
        assertEquals(months[4] + " 2023", shown(m, R.id.monthAndYearTextView));
        // A day with no entries has no emotion image at all.
        assertNull(((ImageView) dayCell(m, LocalDate.of(2023, 5, 16)).findViewById(R.id.calendarEventImage)).getDrawable());
    }
}
