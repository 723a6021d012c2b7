/*
 * Application subclass whose startup work runs in onCreate, in this order: it opens a Room
 * database, sets the starting language, loads theme settings, and fills the Constants singleton's
 * background, card and emotion lists. It then records which of those items are locked, schedules
 * the daily reminder alarm, and clears the cache after a version change. The static fields
 * applicationContext, db and database_name are shared across the app, and openDatabase and
 * sendNotification read them, so onCreate must set them first.
 */
package com.valrebex.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.multidex.MultiDexApplication;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bumptech.glide.Glide;
import com.valrebex.app.Database.AppDatabase;
import com.valrebex.app.GlidePackage.GlideApp;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Notifications.AlarmReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class DiaryApplication extends MultiDexApplication
{
  public static Context applicationContext;
  public static AppDatabase db;
  public static String database_name;
  public static int reminderNotificationId = 0;
  public static int lotteryNotificationId = 1;
  public static final int LOTTERY_TIMER_CODE = 45;
  
  /**
   * Existing rows get the column defaults (12, 12, 2020) because the new columns are NOT NULL.
   */
  static final Migration MIGRATION_1_2 = new Migration(1, 2) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      
      database.execSQL("ALTER TABLE 'DiaryEntry' ADD COLUMN 'DayEntry' INTEGER NOT NULL DEFAULT 12");
      database.execSQL("ALTER TABLE 'DiaryEntry' ADD COLUMN 'MonthEntry' INTEGER NOT NULL DEFAULT 12");
      database.execSQL("ALTER TABLE 'DiaryEntry' ADD COLUMN 'YearEntry' INTEGER NOT NULL DEFAULT 2020");
    }
  };
  @Override
  public void onCreate()
  {
    super.onCreate();
    // Runs before anything else so the process is killed if resources are unavailable, before the
    // getString calls below would fail.
    checkAppReplacingState();
    
    database_name = getString(R.string.database_name);
    applicationContext = getApplicationContext();
    
    // Must follow the two assignments above, because openDatabase reads applicationContext and
    // database_name.
    openDatabase();
    
    setFirstLocale();
    
    SharedPreferences sp = applicationContext.getSharedPreferences(
      "THEME", MODE_PRIVATE);
    
    Constants.getInstance().appBackground = sp.getInt("app_bg", 0);
    
    // Integer.MIN_VALUE is the default when no button colour has been saved.
    Constants.getInstance().buttonsColor = sp.getInt("app_button_color", Integer.MIN_VALUE);
    
    Constants.getInstance().backgrounds = new ArrayList<>();
    Constants.getInstance().listRaw("bg_", getApplicationContext(), Constants.getInstance().backgrounds);
    
    Constants.getInstance().cards = new ArrayList<>();
    Constants.getInstance().listRaw("card_", getApplicationContext(), Constants.getInstance().cards);

    Constants.getInstance().emotions = new ArrayList<>();
    Constants.getInstance().listRaw("emotion_", getApplicationContext(), Constants.getInstance().emotions);

    Constants.getInstance().uids = new ArrayList<>();
    
    // Reads the sizes of the three lists, so it must run after the listRaw calls have received
    // them.
    SetUnlockables();
    
    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(
      "SETTINGS", MODE_PRIVATE);
    boolean reminderOn = sharedPreferences.getBoolean("reminder_on", true);
    
    if(reminderOn)
    {
      int hour = sharedPreferences.getInt("reminder_hour", 18);
      int minute = sharedPreferences.getInt("reminder_minute", 0);
      
      int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
      int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
  
      long mNow = System.currentTimeMillis();
      //milliseconds from midnight
      int currentDayTime = currentHour * 60 * 60 * 1000 + currentMinute * 60 * 1000;
      int reminderDayTime = hour * 60 * 60 * 1000 + minute * 60 * 1000;
      long notificationTime;
      // mNow minus currentDayTime is about the start of today, ignoring seconds, so the test is
      // whether the reminder time has not yet passed today. With a reminder at 18:00 (64,800,000)
      // and the time now 14:30, the delay is 12,600,000 ms (3.5 h). At 19:00 (68,400,000) the
      // second branch gives 64,800,000 + 86,400,000 - 68,400,000 = 82,800,000 ms (23 h).
      if (reminderDayTime + (mNow - currentDayTime) >= System.currentTimeMillis())
      {
        //means that the reminder is in the same day as now
        notificationTime = reminderDayTime - currentDayTime;
      }
      else
      {
        //means that the reminder is in the next day
        notificationTime = reminderDayTime + (AlarmManager.INTERVAL_DAY - currentDayTime);
      }
      // updateFlag true cancels any earlier alarm with the same id before the new one is set, so
      // each start leaves one pending reminder.
      sendNotification(getString(R.string.reminderText), notificationTime, reminderNotificationId, true);
    }
    deleteCache(applicationContext);
  }
  
  public static void openDatabase()
  {
    // Queries are allowed on the main thread, and databases at version 1 are upgraded with
    // MIGRATION_1_2.
    db = Room.databaseBuilder(applicationContext,
      AppDatabase.class, database_name)
      .addMigrations(MIGRATION_1_2)
      .allowMainThreadQueries()
      .build();
  }
  public static void closeDatabase()
  {
    db.close();
  }
  
  /**
   * Handles only items whose index is at or above the count stored on the last run, so each item
   * is handled once. On the first run the counts are 0: indexes 0 to 9 get false under their key.
   * Later items in the instantUnlock array get false plus a "_present" flag. Any other item is
   * added to the forUnlock string set.
   */
  void SetUnlockables()
  {
    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("LOCK",
      Context.MODE_PRIVATE);
    // Copied into a new HashSet so additions go into an independent set, which is then written
    // back whole.
    Set<String> keysSet = new HashSet<>(sharedPreferences.getStringSet(getString(R.string.forUnlock), new HashSet<String>()));
    int bgForUnlockCount = sharedPreferences.getInt(getString(R.string.bgForUnlockCount), 0);
    int cardForUnlockCount = sharedPreferences.getInt(getString(R.string.cardForUnlockCount), 0);
    int emotionForUnlockCount = sharedPreferences.getInt(getString(R.string.emotionForUnlockCount), 0);
    
    String[] instantUnlockArray = applicationContext.getResources().getStringArray(R.array.instantUnlock);
    ArrayList<String> instantUnlocks = new ArrayList<>();
    
    for (String unlock : instantUnlockArray)
    {
      instantUnlocks.add(unlock);
    }
    SharedPreferences.Editor editor = sharedPreferences.edit();
    
    for (int i = bgForUnlockCount; i < Constants.getInstance().backgrounds.size(); i++)
    {
      // With 15 backgrounds on the first run, bg_0 to bg_9 take this branch and bg_10 to bg_14
      // fall through. If a later run finds 18, the loop covers only 15 to 17, and this branch is
      // skipped because the count is no longer 0.
      if (i <= 9 && bgForUnlockCount == 0)
      {
        editor.putBoolean("bg_" + i, false);
      }
      else if (!instantUnlocks.isEmpty() && instantUnlocks.contains("bg_" + i))
      {
        editor.putBoolean("bg_" + i, false);
        editor.putBoolean("bg_" + i + "_present", true);
      }
      else
      {
        keysSet.add("bg_" + i);
      }
    }
    
    for (int i = cardForUnlockCount; i < Constants.getInstance().cards.size(); i++)
    {
      if (i <= 9 && cardForUnlockCount == 0)
      {
        editor.putBoolean("card_" + i, false);
      }
      else if (!instantUnlocks.isEmpty() && instantUnlocks.contains("card_" + i))
      {
        editor.putBoolean("card_" + i, false);
        editor.putBoolean("card_" + i + "_present", true);
      }
      else
      {
        keysSet.add("card_" + i);
      }
    }
    
    for (int i = emotionForUnlockCount; i < Constants.getInstance().emotions.size(); i++)
    {
      if (i <= 9 && emotionForUnlockCount == 0)
      {
        editor.putBoolean("emotion_" + i, false);
      }
      else if (!instantUnlocks.isEmpty() && instantUnlocks.contains("emotion_" + i))
      {
        editor.putBoolean("emotion_" + i, false);
        editor.putBoolean("emotion_" + i + "_present", true);
      }
      else
      {
        keysSet.add("emotion_" + i);
      }
    }
    
    editor.putStringSet(getString(R.string.forUnlock), keysSet);
    // Storing the current sizes marks every present item as handled for the next start.
    editor.putInt(getString(R.string.bgForUnlockCount), Constants.getInstance().backgrounds.size());
    editor.putInt(getString(R.string.cardForUnlockCount), Constants.getInstance().cards.size());
    editor.putInt(getString(R.string.emotionForUnlockCount), Constants.getInstance().emotions.size());
    
     editor.apply();
  }
  
  /**
   * duration is a delay in milliseconds from now. The PendingIntent request code is
   * idNotification, and FLAG_UPDATE_CURRENT makes a call with the same id reuse that intent with
   * the new extras.
   */
  public static void sendNotification(String message, long duration, int idNotification, boolean updateFlag)
  {
    Uri uri = Uri.parse(applicationContext.getString(R.string.rateLink));
    Intent intent = new Intent("notification", uri, applicationContext, AlarmReceiver.class);
    intent.putExtra("app_name", applicationContext.getString(R.string.app_name));
    intent.putExtra("alarm_message", message);
    intent.putExtra("idNotification", idNotification);
    AlarmManager am = (AlarmManager) applicationContext
      .getSystemService(Context.ALARM_SERVICE);
    PendingIntent pendingIntent = PendingIntent
      .getBroadcast(applicationContext, idNotification, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    
    if (updateFlag)
    {
      if(am != null)
      {
        // Cancels the alarm that matches this PendingIntent, then fetches the AlarmManager again
        // before setting the new alarm.
        am.cancel(pendingIntent);
        am = (AlarmManager) applicationContext
          .getSystemService(Context.ALARM_SERVICE);
      }
    }
    
    if (am != null)
    {
      // Below KitKat set is exact. From M on, setExactAndAllowWhileIdle also fires in Doze, and
      // setExact covers the versions in between.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
      {
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration,
          pendingIntent);
      }
      else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      {
        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
          System.currentTimeMillis() + duration, pendingIntent);
      }
      else
      {
        am.setExact(AlarmManager.RTC_WAKEUP,
          System.currentTimeMillis() + duration, pendingIntent);
      }
    }
  }
  /**
   * Runs only until firstTimeLocale is cleared. It picks the device language if it is in the
   * languagesProgrammer array, compared case-insensitively, and otherwise "en". An already stored
   * "Language" value overrides both.
   */
  public static void setFirstLocale()
  {
    final SharedPreferences locale = applicationContext
      .getSharedPreferences("Locale", MODE_PRIVATE);
    if (locale.getBoolean("firstTimeLocale", true))
    {
      SharedPreferences.Editor editor = locale.edit();
      Locale deviceLocale = applicationContext.getResources().getConfiguration().locale;
      String lang = deviceLocale.getLanguage();
      
      String[] languagesInApp = applicationContext.getResources().getStringArray(R.array.languagesProgrammer);
      
      boolean foundDeLanguage = false;
      
      for(String item: languagesInApp)
      {
        if(item.equalsIgnoreCase(lang))
        {
          foundDeLanguage = true;
          break;
        }
      }
      String language = locale.getString("Language", foundDeLanguage ? lang : "en");
      
      editor.putString("Language", language);
      editor.putBoolean("firstTimeLocale", false);
      editor.apply();
    }
  }
    
  /**
   * Clears the cache directory whenever the installed versionCode differs from the one stored
   * under "CACHE". The stored default is 0, so the first launch clears it unless versionCode is 0.
   * Any exception is swallowed before the version is stored, so the check repeats on the next
   * start.
   */
  public static void deleteCache(Context context) {
    
    int versionCode = 1;
    
    try
    {
      try
      {
        versionCode = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode;
      }
      catch (PackageManager.NameNotFoundException ex)
      {
        versionCode = 1;
      }
    
      SharedPreferences pref = applicationContext.getSharedPreferences("CACHE", Context.MODE_PRIVATE);
      int prefVersionCode = pref.getInt("version", 0);
      
      if(prefVersionCode != versionCode)
      {
        deleteDir(context.getCacheDir());
        
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("version", versionCode);
        editor.apply();
      }
    }
    catch (Exception ignored)
    {
    
    }
  }
  /**
   * Deletes depth-first and returns false at the first child that cannot be deleted, leaving the
   * rest in place. The directory itself is removed last. A null path, or one that is neither a
   * file nor a directory, gives false.
   */
  public static boolean deleteDir(File dir) {
    if (dir != null && dir.isDirectory()) {
      String[] children = dir.list();
      for (int i = 0; i < children.length; i++) {
        boolean success = deleteDir(new File(dir, children[i]));
        if (!success) {
          return false;
        }
      }
      return dir.delete();
    } else if(dir!= null && dir.isFile()) {
      return dir.delete();
    } else {
      return false;
    }
  }
  @Override
  public void onLowMemory()
  {
    super.onLowMemory();
    // Frees Glide's in-memory caches when the system reports low memory.
    Glide.get(this).clearMemory();
  }
  
  @Override
  public void onTrimMemory(int level)
  {
    super.onTrimMemory(level);
    // Passes the trim level to Glide so it can release memory in proportion.
    GlideApp.get(this).trimMemory(level);
  }
  
  private void checkAppReplacingState() {if (getResources() == null) {android.os.Process.killProcess(android.os.Process.myPid());}}

}
