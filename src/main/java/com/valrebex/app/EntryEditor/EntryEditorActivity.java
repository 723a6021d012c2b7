/*
 * Lets the user create or edit one diary entry (text, date, main picture, extra pictures,
 * background, card, emotion and text style) and writes it through DiaryApplication.db's
 * diaryEntryDao. An "id" extra selects update mode: GetData loads the row on a background thread,
 * and showSavedData copies it into the views and the current* fields. Later, tryToSave copies
 * those fields back into the entry before InsertData or UpdateData runs. Customisation screens
 * return their choice through onActivityResult, while the photo picker's path is read from the
 * "IMAGE" shared preferences in onResume. Image files are tracked in three lists so that leaving,
 * saving or deleting removes files the entry no longer uses; when an interstitial ad is shown,
 * finishing and cleanup wait for onInterstitialClose.
 */
package com.valrebex.app.EntryEditor;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.valrebex.app.Adapters.ExtraImagesAdapter;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.Customization.BackgroundsActivity;
import com.valrebex.app.Customization.CardsActivity;
import com.valrebex.app.Customization.EmotionsActivity;
import com.valrebex.app.Customization.PredefinedTextActivity;
import com.valrebex.app.Customization.TextStyleActivity;
import com.valrebex.app.Database.DiaryEntry;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.DiaryApplication;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.MainActivity;
import com.valrebex.app.R;
import com.valrebex.app.analytics.NikiAnalytics;
import com.valrebex.app.biometric.BiometricCheck;
import com.valrebex.app.gallery.PhotoPickerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the date picker callback, the ad manager's listener and the biometric listener, so
 * this activity receives each of those events directly.
 */
public class EntryEditorActivity extends DiaryActivity implements DatePickerDialog.OnDateSetListener, WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener
{
	/**
	 * Clearing its lock request before starting the picker or a customisation screen keeps
	 * onResume from prompting when that screen returns.
	 */
	BiometricCheck biometricCheck;

	//region Variables
	DatePickerDialog datePickerDialog;

	/**
	 * Captured at creation; its hour, minute and second are reused for every date the user picks
	 * in onDateSet.
	 */
	Calendar calendar;
	/**
	 * Reassigned between a date-and-time pattern and the date-only pattern; after initListeners,
	 * and after a successful parse in onDateSet, it holds the date-only pattern, which
	 * showSavedData relies on.
	 */
	SimpleDateFormat simpleDateFormat;

	TextView dateText;
	EditText desc;

	ImageView imageView;
	/**
	 * A new key per activity instance, so Glide treats each path as a new cache entry and does not
	 * reuse a bitmap cached under the same path by an earlier screen.
	 */
	ObjectKey glideSignature;

	/**
	 * The row being edited: loaded by GetData in update mode, created by tryToSave in add mode,
	 * and read by the database tasks and deleteTempImages.
	 */
	DiaryEntry entry;
	/**
	 * Id from the intent; -1 means a new entry.
	 */
	int uid;

	CardView predefinedTextCard;
	CardView backgroundsCard;
	CardView cardsCard;
	CardView emotionCard;
	CardView fontCard;

	/**
	 * Request codes route results: the customisation codes and SHARE are matched in
	 * onActivityResult, and the storage code in onRequestPermissionsResult.
	 */
	public final int REQUEST_EXTERNAL_STORAGE_CODE = 6398;
	public final int BACKGROUND = 7485;
	public final int PREFTEXT = 2415;
	public final int TEXTSTYLE = 3564;
	public final int CARDBG = 5789;
	public final int EMOTION = 1254;
	public final int SHARE = 9841;
	private RecyclerView mRecyclerView;
	private RecyclerView.LayoutManager mLayoutManager;
	private ExtraImagesAdapter mAdapter;

	/**
	 * The picked date with a zero-based month, -1 until the user picks a date or an entry is
	 * loaded; while year is -1 the date button opens on calendar's date.
	 */
	int
			year = -1,
			month = -1,
			day = -1;

	/**
	 * tryToSave refuses to save while this is null.
	 */
	Date chosenDate = null;

	/**
	 * True when an existing entry was opened; it decides which image list is the working one and
	 * whether saving inserts or updates.
	 */
	boolean updateMode = false;

	/**
	 * Set only after the entry has been deleted, so that deleteTempImages also removes the saved
	 * main image.
	 */
	boolean deleteEverything = false;
	/**
	 * Path of the main image; in add mode it arrives in the "url" extra, and it is deleted again
	 * if the user discards.
	 */
	String url = null;

	boolean firstRun = true;
	/**
	 * Set just before opening the photo picker; onResume then reads the chosen path from shared
	 * preferences and clears the flag.
	 */
	boolean waitForExtraImage = false;
	boolean waitForMainImage = false;

	/**
	 * Extra image paths: the working list in add mode, and the paths loaded from the entry in
	 * update mode.
	 */
	ArrayList<String> extraImages;
	/**
	 * Working list in update mode, and the one stored on save; paths here that are absent from
	 * extraImages were added this session and are deleted on discard.
	 */
	ArrayList<String> updateImages;
	/**
	 * Paths the user removed; their files are deleted at once in add mode, and on save or delete
	 * in update mode.
	 */
	ArrayList<String> forDeletionImages;

	/**
	 * Selection indices saved into the entry; drawables are found by name, such as bg_3 for
	 * background 3 or emotion_2 for emotion 2.
	 */
	int currentBackground = 0;
	int currentCard = 0;
	int currentEmotion = 0;
	int currentFont = 1;
	float currentSize = 18;
	int currentColor = Color.BLACK;

	ConstraintLayout deleteButton;

	AlertDialog alertDialogDelete;

	/**
	 * Read from the "MODE" extra; 0 means the entry has a main image, and any other value hides
	 * the image holder.
	 */
	public int MODE;
	/**
	 * Directory chosen for sharing, then the path of the temporary copy that onActivityResult
	 * deletes after the share.
	 */
	String shareUrl;

	/**
	 * Tells onRequestPermissionsResult whether the storage request came from the add-image button
	 * or from opening an image; in the second case mainRequest and urlRequest hold the arguments
	 * to replay.
	 */
	boolean addImageRequest = false;
	/**
	 * Records which action showed the interstitial, so onInterstitialClose knows whether to
	 * discard, report a save or clean up after a delete.
	 */
	boolean discardChanges  = false;
	boolean deleteEverythingForAd = false;

	boolean mainRequest;
	String urlRequest;

	/**
	 * Lets the resume that follows the permission dialog skip the picked-image checks, so that
	 * resume does not clear waitForExtraImage before the picker has returned.
	 */
	boolean requestWasAccepted = false;
	/**
	 * Loaded from the predefinedSentences array; a PREFTEXT result is used as an index into it.
	 */
	String[] predefinedText;
	//endregion

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Builds the screen in order: locale and layout, biometric check, background, default
		// style, listeners, recycler view, main image, and then the optional load of an existing
		// entry. A failure while inflating the layout, including running out of memory, shows a
		// toast and finishes before any view field is used.
		super.onCreate(savedInstanceState);

		try
		{
			LocaleHelper.setAppLocale(this);
			setContentView(R.layout.activity_entry_editor);
		}
		catch(Exception | OutOfMemoryError e)
		{
			Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		biometricCheck = new BiometricCheck(this);
		biometricCheck.setBiometricCheckListener(this);

		//region Load background
		ImageView backgroundView = findViewById(R.id.background);
		// Resolves the drawable named bg_ plus the app-wide background index; for example, index 2
		// gives bg_2.
		int resId = getResources().getIdentifier("bg_" + Constants.getInstance().appBackground, "drawable", getPackageName());

		if(backgroundView != null)
		{
			try
			{
				Glide.with(this).load(resId).into(backgroundView);
			}
			catch( Exception | OutOfMemoryError e)
			{
				Log.v("TAG", "OOM happened");
			}
		}

		// A new entry starts with the app's current background, so saving without changing it
		// keeps the same look.
		currentBackground = Constants.getInstance().appBackground;
		//endregion
		currentColor = getResources().getColor(R.color.colorPrimaryDark);
		// Default text colour and size before any entry or style result overrides them.
		currentSize = getResources().getInteger(R.integer.defaultTextSize);

		//region Calendar init and glide signature
		calendar = Calendar.getInstance();
		simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

		try
		{
			// Must run before anything reads dateText, desc or imageView, because it looks those
			// views up.
			initListeners();
			url = getIntent().getStringExtra("url");
			MODE = getIntent().getIntExtra("MODE", 0);

			// Creates the three image lists and the adapter; showSavedData later replaces the
			// adapter's data, so this must run before GetData is started.
			initRecyclerView();

			glideSignature = new ObjectKey(new Object());

			//If mode is 0
			if (MODE == 0)
			{
				//Load main image
				if (imageView != null)
				{
					try
					{
						// thumbnail(0.2f) shows a copy at a fifth of the size while the full image
						// loads.
						RequestBuilder requestBuilder = Glide.with(this).load(url).thumbnail(0.2f).signature(glideSignature);
						requestBuilder.into(imageView);
					}
					catch( Exception | OutOfMemoryError e)
					{
						Log.v("TAG", "OOM happened");
					}
				}
			}
			else
			{
				//Hide main image holder
				findViewById(R.id.imageHolder).setVisibility(View.GONE);
			}

			// updateMode is still false here because the id extra is read below, so the default
			// emotion is always drawn; showSavedData redraws the emotion for a loaded entry.
			if (!updateMode)
			{
				//Set emotion image
				ImageView emotionImage = findViewById(R.id.emotionImage);
				int emotionResID = getResources().getIdentifier("emotion_" + currentEmotion, "drawable", getPackageName());

				if (emotionImage != null)
				{
					try
					{
						Glide.with(this).load(emotionResID).into(emotionImage);
					}
					catch( Exception | OutOfMemoryError e)
					{
						Log.v("TAG", "OOM happened");
					}
				}
			}

			predefinedText = getResources().getStringArray(R.array.predefinedSentences);
			//endregion

			//region Get entry ID from intent
			uid = getIntent().getIntExtra("id", -1);

			// A real id switches to update mode before the back button is set up, and starts the
			// asynchronous load; the views are filled when GetData finishes.
			if (uid != -1)
			{
				updateMode = true;
				new GetData().execute(uid);
			}
			//endregion

			//region ImageViews
			//Back button in update mode, home button otherwise
			ImageView backImage = findViewById(R.id.homeButton);
			FontTextView backText = findViewById(R.id.homeText);

			try
			{
				// Uses the updateMode set just above to choose the back or the home wording and
				// icon.
				if (updateMode)
				{
					backText.setText(getString(R.string.backText));
					Glide.with(this).load(R.drawable.btn_back).into(backImage);
				}
				else
				{
					backText.setText(getString(R.string.homeText));
					Glide.with(this).load(R.drawable.btn_home).into(backImage);
				}
			}
			catch (Exception | OutOfMemoryError e)
			{
			}
			//endregion

			setFontSizeAndColor();
		}
		catch(Exception e)
		{
			Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Wraps the base context with the language stored under "Language" in the "Locale"
	 * preferences, or "en" when none is stored, so resources resolve in that language.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		SharedPreferences pref = newBase.getSharedPreferences("Locale", MODE_PRIVATE);
		String lang = pref.getString("Language", "en");

		super.attachBaseContext(LocaleHelper.wrap(newBase, lang));
	}

	//region Set font size, color
	void setFontSizeAndColor()
	{
		// Applies currentColor, currentFont and currentSize to the text field; the font index maps
		// to an asset, so font 1 loads font/font1.ttf.
		desc.setTextColor(currentColor);

		String customFont = "font" + currentFont + ".ttf";

		try
		{
			// A missing asset throws a RuntimeException, which is ignored, so the text keeps its
			// previous typeface.
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "font/" + customFont);
			desc.setTypeface(myTypeface);
		}
		catch (RuntimeException ignored)
		{
		}

		desc.setTextSize(currentSize);
	}
	//endregion

	//region Init extra image picker adapater, recycler view
	void initRecyclerView()
	{
		// The lists must exist before the adapter wraps extraImages.
		extraImages = new ArrayList<>();
		updateImages = new ArrayList<>();
		forDeletionImages = new ArrayList<>();

		mRecyclerView = findViewById(R.id.extraImagesHolder);

		// use a linear layout manager
		mLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
		// A horizontal, non-reversed layout, so the extra images scroll sideways from the first
		// one.
		mRecyclerView.setLayoutManager(mLayoutManager);

		// specify an adapter
		mAdapter = new ExtraImagesAdapter(this, extraImages);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.scrollToPosition(0);
	}
	//endregion

	//region Clicklisteners
	void initListeners()
	{
		//region Delete listener
		deleteButton = findViewById(R.id.buttonDelete);
		//endregion

		desc = findViewById(R.id.editDescText);

		// Tapping the main image opens the viewer with main set to true, which offers change
		// instead of discard.
		imageView = findViewById(R.id.imageView);
		imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openImageView(url, true);
			}
		});

		findViewById(R.id.addImageButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Storage permission is needed before picking. Without it, the permission is
				// requested, and addImageRequest makes onRequestPermissionsResult open the picker
				// once it is granted.
				if (ContextCompat.checkSelfPermission(EntryEditorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
				{
					addImageRequest = true;
					ActivityCompat.requestPermissions(EntryEditorActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE_CODE);
				}
				else
				{
					// IMAGE_MODE is set to the new_add key, the same key onResume reads when
					// waitForExtraImage is set.
					Constants.IMAGE_MODE = getString(R.string.new_add);
					waitForExtraImage = true;
					// Disables the biometric prompt for the return from the picker.
					biometricCheck.setLockRequest(false);
					startActivity(new Intent(EntryEditorActivity.this, PhotoPickerActivity.class));
				}
			}
		});

		//region Datepicker listener
		dateText = findViewById(R.id.dateText);
		/**
		 * Set current date and time
		 */
		String currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
		// Round-trips the current date and time through text, so chosenDate has whole-second
		// precision; the built string has unpadded fields, which this pattern still parses because
		// the fields are separated.
		simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);

		try
		{
			chosenDate = simpleDateFormat.parse(currentDate);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		// Switches back to the date-only pattern for labels.
		simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

		StringBuilder dateBuild = new StringBuilder();

		// Pads the day to two digits. The month test is < 9 because MONTH is zero-based, so index
		// 8 shows as 09 and index 9 as 10.
		if (calendar.get(Calendar.DAY_OF_MONTH) <= 9)
		{
			dateBuild.append("0").append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
		}
		else
		{
			dateBuild.append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
		}

		dateBuild.append("/");

		if (calendar.get(Calendar.MONTH) < 9)
		{
			dateBuild.append("0").append(String.valueOf(calendar.get(Calendar.MONTH) + 1));
		}
		else
		{
			dateBuild.append(String.valueOf(calendar.get(Calendar.MONTH) + 1));
		}

		dateBuild.append("/");
		dateBuild.append(String.valueOf(calendar.get(Calendar.YEAR)));
		dateText.setText(dateBuild.toString());

		// Opens the picker on the last chosen date, or on calendar's date while no date was
		// chosen; the choice arrives in onDateSet.
		findViewById(R.id.dateButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (year == -1)
				{
					datePickerDialog = new DatePickerDialog(EntryEditorActivity.this, EntryEditorActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				}
				else
				{
					datePickerDialog = new DatePickerDialog(EntryEditorActivity.this, EntryEditorActivity.this, year, month, day);
				}

				datePickerDialog.show();
			}
		});
		//endregion

		//region Other listeners
		//Back button
		findViewById(R.id.homeButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				discardDialog();
			}
		});

		//Next button
		findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tryToSave();
			}
		});
		//endregion

		//region Customization listeners
		predefinedTextCard = findViewById(R.id.predefined_text_card);
		// Kept so onResume can recolour these buttons.
		backgroundsCard = findViewById(R.id.backgroundsButton);
		cardsCard = findViewById(R.id.cardsButton);
		emotionCard = findViewById(R.id.emotionButton);
		fontCard = findViewById(R.id.fontButton);

		//predefined text
		findViewById(R.id.predefinedTextHolder).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each customisation screen gets the current state and is opened for a result
				// under its own request code; the lock request is cleared so its return does not
				// trigger the biometric prompt.
				Intent intent = new Intent(EntryEditorActivity.this, PredefinedTextActivity.class);
				intent.putExtra("background_index", currentBackground);
				intent.putExtra("textColor", currentColor);
				intent.putExtra("textSize", currentSize);
				intent.putExtra("textFont", currentFont);

				biometricCheck.setLockRequest(false);
				startActivityForResult(intent, PREFTEXT);
			}
		});

		//Backgrounds
		findViewById(R.id.backgroundsButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(EntryEditorActivity.this, BackgroundsActivity.class);
				intent.putExtra("background_index", currentBackground);

				biometricCheck.setLockRequest(false);
				startActivityForResult(intent, BACKGROUND);
			}
		});

		//Card background
		findViewById(R.id.cardsButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(EntryEditorActivity.this, CardsActivity.class);
				intent.putExtra("background_index", currentBackground);
				intent.putExtra("emotion_index", currentEmotion);
				intent.putExtra("card_index", currentCard);

				biometricCheck.setLockRequest(false);
				startActivityForResult(intent, CARDBG);
			}
		});

		//Emotion
		findViewById(R.id.emotionButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(EntryEditorActivity.this, EmotionsActivity.class);
				intent.putExtra("background_index", currentBackground);
				intent.putExtra("emotion_index", currentEmotion);

				biometricCheck.setLockRequest(false);
				startActivityForResult(intent, EMOTION);
			}
		});

		//Font
		findViewById(R.id.fontButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(EntryEditorActivity.this, TextStyleActivity.class);
				intent.putExtra("background_index", currentBackground);
				intent.putExtra("textColor", currentColor);
				intent.putExtra("textSize", currentSize);
				intent.putExtra("textFont", currentFont);

				biometricCheck.setLockRequest(false);
				startActivityForResult(intent, TEXTSTYLE);
			}
		});
		//endregion
	}
	//endregion

	//region Discard dialog
	//Dialog because we don't want to go back without asking
	void discardDialog()
	{
		// Asks before leaving. On yes, if the ad manager shows an interstitial, discardChanges is
		// set and cleanup and finishing are left to onInterstitialClose; otherwise temporary
		// images are deleted and the activity closes here.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();

				//Try to show ad
				if (WebelinxAdManager.getInstance() != null)
				{
					if (WebelinxAdManager.getInstance().showAd(EntryEditorActivity.this, getString(R.string.Ad)))
					{
						discardChanges = true;
						return;
					}
				}

				//Ad isn't available, finishing
				deleteTempImages();
				Constants.getInstance().clearActivities();
				finish();
			}
		});

		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		alertDialog.setTitle(getString(R.string.discradChangesText));
		alertDialog.setIcon(R.drawable.alert_icon);
		alertDialog.show();
	}
	//endregion

	//region Permanent deletion of unused images
	private void deleteTempImages()
	{
		// Removes image files that would be left unused by leaving now. In add mode nothing is
		// saved, so the main image (MODE 0) and every extra image go. Any exception is logged, and
		// the files not yet reached are left.
		try
		{
			//Add mode
			if (!updateMode)
			{
				//Delete main image
				if (MODE == 0)
				{
					if (url != null)
					{
						File fdelete = new File(url);
						if (fdelete.exists())
						{
							fdelete.delete();
						}
					}
				}

				//Delete extra images
				for (String string : extraImages)
				{
					if (string != null)
					{
						File fdelete = new File(string);
						if (fdelete.exists())
						{
							fdelete.delete();
						}
					}
				}
			}
			//Update mode
			else
			{
				//Delete the main image if it differs from the saved one, or if everything is deleted
				if (MODE == 0)
				{
					// An unchanged main path keeps the file unless the whole entry is being
					// deleted; a changed path means the file at url was picked this session and is
					// removed.
					if (entry == null || entry.getMainImageUrl().equalsIgnoreCase(url))
					{
						if (deleteEverything)
						{
							if (url != null)
							{
								File fdelete = new File(url);
								if (fdelete.exists())
								{
									fdelete.delete();
								}
							}
						}
					}
					else
					{
						if (url != null)
						{
							File fdelete = new File(url);
							if (fdelete.exists())
							{
								fdelete.delete();
							}
						}
					}
				}

				// For example, with extraImages [a, b] and updateImages [a, b, c], only c was
				// added this session, so only c is deleted.
				for (String string : updateImages)
				{
					if (string != null && !extraImages.contains(string))
					{
						File fdelete = new File(string);
						if (fdelete.exists())
						{
							fdelete.delete();
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.v("TAG","greska neka");
		}
	}

	/**
	 * Deletes the files of images the user removed. The list is never cleared, so later calls skip
	 * the files that no longer exist; an exception stops the loop and is logged.
	 */
	public void deleteImagesSetForDeletion()
	{
		try
		{
			for(String string : forDeletionImages)
			{
				if (string != null)
				{
					File fdelete = new File(string);
					if (fdelete.exists())
					{
						fdelete.delete();
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.v("TAG","greska neka");
		}
	}
	//endregion

	//region Opening image view and dialog
	public void openImageView(final String currentUrl, final boolean main)
	{
		//region Permission check
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			// Without storage permission, the arguments are stored in urlRequest and mainRequest
			// and the permission is requested; onRequestPermissionsResult calls this method again
			// with them once it is granted.
			addImageRequest = false;
			urlRequest = currentUrl;
			mainRequest = main;
			ActivityCompat.requestPermissions(EntryEditorActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE_CODE);
		}
		//endregion
		else
		{
			//region Show dialog
			final Dialog dialog = new Dialog(EntryEditorActivity.this, R.style.CustomDialogTheme);
			// Full-screen viewer for one image; thumbnail(1.0f) asks for the preview at full size.
			dialog.setContentView(R.layout.image_dialog);
			ImageView imageView = dialog.findViewById(R.id.dialogImage);

			if (imageView != null)
			{
				try
				{
					RequestBuilder requestBuilder = Glide.with(EntryEditorActivity.this).load(currentUrl).thumbnail(1.0f).signature(glideSignature);
					requestBuilder.into(imageView);
				}
				catch( Exception | OutOfMemoryError e)
				{
					Log.v("TAG", "OOM happened");
				}
			}

			dialog.show();
			//endregion

			if (!main)
			{
				// Extra images get a discard button and a hidden change button; the main image
				// keeps change and has no discard.
				dialog.findViewById(R.id.discardButton).setVisibility(View.VISIBLE);

				//discard button
				dialog.findViewById(R.id.discardButton).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (updateMode)
						{
							// In update mode the file is only queued, because the saved entry
							// still refers to it until the user saves.
							updateImages.remove(currentUrl);
							forDeletionImages.add(currentUrl);

							mAdapter.changeData(updateImages);
							mAdapter.notifyDataSetChanged();
						}
						else
						{
							// In add mode nothing saved refers to the file, so it is deleted at
							// once.
							extraImages.remove(currentUrl);
							forDeletionImages.add(currentUrl);

							deleteImagesSetForDeletion();

							mAdapter.changeData(extraImages);
							mAdapter.notifyDataSetChanged();
						}

						dialog.dismiss();
					}
				});

				//change button
				dialog.findViewById(R.id.changeButton).setVisibility(View.INVISIBLE);
			}

			dialog.findViewById(R.id.changeButton).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Change replaces the main image through the picker; when edit_main has a
					// path, onResume stores it in url.
					waitForMainImage = true;
					Constants.IMAGE_MODE = getString(R.string.edit_main);
					biometricCheck.setLockRequest(false);
					startActivity(new Intent(EntryEditorActivity.this, PhotoPickerActivity.class));

					dialog.dismiss();
				}
			});

			dialog.findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Copies the image into the public Pictures folder before sharing; copyFile
					// then replaces shareUrl with the path of the copy.
					File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					shareUrl = root.getAbsolutePath();
					copyFile(currentUrl, shareUrl);
				}
			});

			dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
		}
	}
	//endregion

	//region Activity result
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		//Background selected
		if (requestCode == BACKGROUND)
		{
			// Customisation screens return the chosen index as the result code, so any code other
			// than RESULT_OK is taken as a selection; for example, code 4 sets background 4 and
			// loads bg_4.
			if (resultCode != RESULT_OK)
			{
				currentBackground = resultCode;

				//Set background
				ImageView backgroundView = findViewById(R.id.background);
				int resId = getResources().getIdentifier("bg_" + resultCode, "drawable", getPackageName());

				if(backgroundView != null)
				{
					try
					{
						Glide.with(this).load(resId).into(backgroundView);
					}
					catch( Exception | OutOfMemoryError e)
					{
						Log.v("TAG", "OOM happened");
					}
				}
			}
		}

		//Card background selected
		if (requestCode == CARDBG)
		{
			// Only the index is kept; the card is not drawn here but is saved into the entry.
			if (resultCode != RESULT_OK)
			{
				currentCard = resultCode;
			}
		}

		//Emotion selected
		if (requestCode == EMOTION)
		{
			if (resultCode != RESULT_OK)
			{
				currentEmotion = resultCode;
				ImageView imageView = findViewById(R.id.emotionImage);
				int resId = getResources().getIdentifier("emotion_" + resultCode, "drawable", getPackageName());

				if(imageView != null)
				{
					try
					{
						Glide.with(this).load(resId).into(imageView);
					}
					catch( Exception | OutOfMemoryError e)
					{
						Log.v("TAG", "OOM happened");
					}
				}
			}
		}

		// After the share chooser returns, the temporary copy is deleted and shareUrl becomes an
		// empty string.
		if (requestCode == SHARE)
		{
			if (shareUrl != null)
			{
				File fdelete = new File(shareUrl);
				if (fdelete.exists())
				{
					fdelete.delete();
					shareUrl = "";
				}
			}
		}

		//Text selected
		if (requestCode == PREFTEXT)
		{
			// The result code indexes predefinedText; the sentence is appended after a line break
			// when text already exists, and otherwise replaces the empty text.
			if (resultCode != RESULT_OK)
			{
				String currentString = desc.getText().toString();

				if (currentString.length() > 0)
				{
					String finalString = currentString + "\n" + predefinedText[resultCode];
					desc.setText(finalString);
				}
				else
				{
					desc.setText(predefinedText[resultCode]);
				}
			}
		}

		//Text font/color/size
		if (requestCode == TEXTSTYLE)
		{
			// Text style is the only screen here that returns RESULT_OK with extras; the keys come
			// from string resources, and each missing extra keeps the current value.
			if (resultCode == RESULT_OK)
			{
				currentColor = data.getIntExtra(getString(R.string.TextColorCustom), currentColor);
				currentFont = data.getIntExtra(getString(R.string.FontCustom), currentFont);
				currentSize = data.getFloatExtra(getString(R.string.TextSizeCustom), currentSize);

				desc.setTextColor(currentColor);

				String customFont = "font" + currentFont + ".ttf";

				try
				{
					Typeface myTypeface = Typeface.createFromAsset(getAssets(), "font/" + customFont);
					desc.setTypeface(myTypeface);
				}
				catch (Exception e)
				{
				}

				desc.setTextSize(currentSize);
			}
		}
	}
	//endregion

	//region Date pick result
	@Override
	public void onDateSet(DatePicker view, int y, int m, int d)
	{
		// Stores the picked date with its zero-based month and rebuilds chosenDate using the time
		// of day captured when the screen opened; for example, month index 0 becomes month 1 in
		// the string to parse.
		year = y;
		month = m;
		day = d;

		String currentDate = String.valueOf(day) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
		simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);

		try
		{
			//Parse it
			chosenDate = simpleDateFormat.parse(currentDate);

			// Reformats with padding for the label; if parsing fails, the unpadded string is shown
			// instead.
			simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
			currentDate = simpleDateFormat.format(chosenDate);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		//Set label
		dateText.setText(currentDate.toUpperCase());
	}
	//endregion

	//region Try to save
	void tryToSave()
	{
		// Validates the input, copies the screen state into entry, then starts InsertData or
		// UpdateData; closing happens in their onPostExecute or after the ad.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		//Not all fields are filled, indicate it
		if (chosenDate == null)
		{
			// Shows an alert with only a title and stops, first for a missing date and then for
			// empty text.
			alertDialog.setTitle(getString(R.string.dateChooseText));
			alertDialog.setIcon(R.drawable.alert_icon);
			alertDialog.show();
			return;
		}
		else
		{
			if (desc.getText().length() <= 0)
			{
				alertDialog.setTitle(getString(R.string.descriptionEnterText));
				alertDialog.setIcon(R.drawable.alert_icon);
				alertDialog.show();
				return;
			}
		}

		//If update mode, use existing entry
		if (!updateMode)
		{
			// Add mode starts a fresh row; update mode reuses the loaded entry object for the
			// update.
			entry = new DiaryEntry();
		}

		//Insert to database
		try
		{
			if (desc == null)
			{
				desc = findViewById(R.id.editDescText);
			}

			entry.setDescription(desc.getText().toString());
			entry.setDate(chosenDate);

			Calendar dateCalendar = Calendar.getInstance();
			dateCalendar.setTime(chosenDate);

			// Day, month and year are also stored separately, with the month zero-based as
			// Calendar returns it.
			entry.setDayEntry(dateCalendar.get(Calendar.DAY_OF_MONTH));
			entry.setMonthEntry(dateCalendar.get(Calendar.MONTH));
			entry.setYearEntry(dateCalendar.get(Calendar.YEAR));

			entry.setBackground(currentBackground);
			entry.setCardBackground(currentCard);
			entry.setEmotion(currentEmotion);
			entry.setSize(currentSize);
			entry.setFont(currentFont);
			entry.setColor(currentColor);
			entry.setMainImageUrl(url);

			if (!updateMode)
			{
				entry.setExtraImageUrl(extraImages);
			}
			else
			{
				// Update mode saves the working list and deletes the removed files now, before the
				// database write starts.
				entry.setExtraImageUrl(updateImages);
				deleteImagesSetForDeletion();
			}

			// With no database, nothing is written and the screen stays open.
			if (DiaryApplication.db != null)
			{
				NikiAnalytics analytics = new NikiAnalytics();

				//Update existing entry or insert a new one
				if (updateMode)
				{
					analytics.diaryEntryEvent("update_entry");
					// Runs on a background thread that reads the entry field, so the entry must be
					// filled before this call.
					new UpdateData().execute("");
				}
				else
				{
					analytics.diaryEntryEvent("save_entry");
					new InsertData().execute("");
				}
			}
		}
		catch (Exception e)
		{
			Toast.makeText(EntryEditorActivity.this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
		}
	}
	//endregion

	//region Show loaded/saved data
	void showSavedData() throws NullPointerException
	{
		// Copies the loaded entry into the fields and views; GetData calls it on the main thread.
		// Any exception here, such as a null entry for an unknown id, goes to GetData, which shows
		// a toast and finishes.
		alertDialogDelete = new AlertDialog.Builder(this).create();

		alertDialogDelete.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				NikiAnalytics analytics = new NikiAnalytics();
				analytics.diaryEntryEvent("delete_entry");

				new DeleteData().execute("");
				dialog.dismiss();
			}
		});

		alertDialogDelete.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		// The delete button is shown only for saved entries; confirming it starts DeleteData.
		deleteButton.setVisibility(View.VISIBLE);

		deleteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				alertDialogDelete.setTitle(getString(R.string.deleteEntryText));
				alertDialogDelete.setMessage(getString(R.string.deleteEntryAskText));
				alertDialogDelete.show();
			}
		});

		chosenDate = entry.getDate();
		// Splits the date using formatter patterns; MM minus 1 matches the DatePicker's zero-based
		// month.
		year = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.ENGLISH).format(chosenDate));
		month = Integer.parseInt(new SimpleDateFormat("MM", Locale.ENGLISH).format(chosenDate)) - 1;
		day = Integer.parseInt(new SimpleDateFormat("dd", Locale.ENGLISH).format(chosenDate));

		// simpleDateFormat holds the date-only pattern here, as initListeners leaves it.
		dateText.setText(simpleDateFormat.format(chosenDate).toUpperCase());

		desc.setText(entry.getDescription());

		// Both lists take the entry's list; onResume copies it into a new updateImages only when
		// updateImages is empty.
		extraImages = entry.getExtraImageUrl();

		if (updateMode)
		{
			updateImages = entry.getExtraImageUrl();
		}

		mAdapter.changeData(extraImages);
		mAdapter.notifyDataSetChanged();

		// A null main path hides the holder, just as a MODE other than 0 does in onCreate.
		url = entry.getMainImageUrl();

		if (url != null)
		{
			//Load main image
			if (imageView != null)
			{
				try
				{
					RequestBuilder requestBuilder = Glide.with(EntryEditorActivity.this).load(url).thumbnail(0.2f).signature(glideSignature);
					requestBuilder.into(imageView);
				}
				catch( Exception | OutOfMemoryError e)
				{
					Log.v("TAG", "OOM happened");
				}
			}
		}
		else
		{
			//Hide main image holder
			findViewById(R.id.imageHolder).setVisibility(View.GONE);
		}

		currentBackground = entry.getBackground();
		//Set background
		ImageView backgroundView = findViewById(R.id.background);
		int resId = getResources().getIdentifier("bg_" + currentBackground, "drawable", getPackageName());

		if(backgroundView != null)
		{
			try
			{
				Glide.with(this).load(resId).into(backgroundView);
			}
			catch( Exception | OutOfMemoryError e)
			{
				Log.v("TAG", "OOM happened");
			}
		}

		// The loaded style replaces the defaults, so a save without changes writes the same values
		// back.
		currentCard = entry.getCardBackground();
		currentEmotion = entry.getEmotion();

		//Set emotion image
		ImageView emotionImage = findViewById(R.id.emotionImage);
		int emotionResID = getResources().getIdentifier("emotion_" + currentEmotion, "drawable", getPackageName());

		if (emotionImage != null)
		{
			try
			{
				Glide.with(this).load(emotionResID).into(emotionImage);
			}
			catch( Exception | OutOfMemoryError e)
			{
				Log.v("TAG", "OOM happened");
			}
		}

		currentSize = entry.getSize();
		currentFont = entry.getFont();
		currentColor = entry.getColor();
		desc.setTextColor(currentColor);

		try
		{
			String customFont = "font" + currentFont + ".ttf";
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "font/" + customFont);
			desc.setTypeface(myTypeface);
		}
		catch (Exception e)
		{
		}

		desc.setTextSize(currentSize);

	}
	//endregion

	@Override
	public void biometricSucceeded()
	{
		// Clears both flags, so the next onResume takes the re-arm branch instead of prompting
		// again.
		biometricCheck.setShowing(false);
		biometricCheck.setLockRequest(false);
	}

	/**
	 * On failure, the home screen is launched in a new task, which sends the app to the
	 * background.
	 */
	@Override
	public void biometricFailed()
	{
		biometricCheck.setShowing(false);

		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
	}

	@Override
	public void onBackPressed()
	{
		discardDialog();
	}

	/**
	 * Shows the biometric dialog only when a lock was requested, none is showing, and the away
	 * time recorded in onPause has passed its limit; otherwise it re-arms the lock for the next
	 * resume. It then rebinds the ad listener, recolours the buttons and takes any image path the
	 * picker left in the IMAGE preferences.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		// Tells the ad manager the app is in front; onPause sets it back to false.
		WebelinxAdManager.inApp = true;

		if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0 && Constants.isAwayTimePassed())
		{
			biometricCheck.showBiometricDialog();
		}
		else
		{
			biometricCheck.setLockRequest(true);
			biometricCheck.setShowing(false);
		}

		if (WebelinxAdManager.getInstance() != null)
		{
			WebelinxAdManager.getInstance().setAdManagerListener(this);
		}

		// Integer.MIN_VALUE means no custom colour; the comparison with the first card skips the
		// update when the colour is already applied.
		if (Constants.getInstance().buttonsColor != Integer.MIN_VALUE && Constants.getInstance().buttonsColor != predefinedTextCard.getCardBackgroundColor().getDefaultColor())
		{
			predefinedTextCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
			backgroundsCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
			cardsCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
			emotionCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
			fontCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
		}

		if (requestWasAccepted)
		{
			requestWasAccepted = false;
			return;
		}

		if (waitForExtraImage)
		{
			SharedPreferences prefs = getSharedPreferences("IMAGE", MODE_PRIVATE);
			// An empty string means the picker returned without a choice.
			String restoredImagePath = prefs.getString(getString(R.string.new_add), "");

			if (restoredImagePath.length() > 0)
			{
				if (!updateMode)
				{
					extraImages.add(restoredImagePath);
					mAdapter.changeData(extraImages);
				}
				else
				{
					// In update mode the working list is seeded from extraImages the first time,
					// so the new path is added after the saved ones.
					if (updateImages.size() == 0)
					{
						updateImages = new ArrayList<>(extraImages);
					}
					updateImages.add(restoredImagePath);
					mAdapter.changeData(updateImages);
				}

				mAdapter.notifyDataSetChanged();
			}

			// The flag and key are cleared even when nothing was chosen, so a later resume does
			// not add the same path again.
			waitForExtraImage = false;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(getString(R.string.new_add),"");
			editor.apply();
		}

		if (waitForMainImage)
		{
			SharedPreferences prefs = getSharedPreferences("IMAGE", MODE_PRIVATE);
			String restoredImagePath = prefs.getString(getString(R.string.edit_main), "");

			if (restoredImagePath.length() > 0)
			{
				// url now points at the new file; if the user discards, deleteTempImages deletes
				// it because it differs from the saved path.
				url = restoredImagePath;
				if (imageView != null)
				{
					try
					{
						RequestBuilder requestBuilder = Glide.with(EntryEditorActivity.this).load(restoredImagePath).thumbnail(0.2f).signature(glideSignature);
						requestBuilder.into(imageView);
					}
					catch( Exception | OutOfMemoryError e)
					{
						Log.v("TAG", "OOM happened");
					}
				}
			}

			waitForMainImage = false;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(getString(R.string.edit_main),"");
			editor.apply();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Start of the away period that onResume checks before showing the biometric dialog.
		Constants.awayFromAppTimeStart = System.currentTimeMillis();
		WebelinxAdManager.inApp = false;
		firstRun = false;
	}

	/**
	 * Sends the file through the system chooser using the FileProvider whose authority is the
	 * package name; the chooser's result comes back under SHARE, so onActivityResult can delete
	 * the temporary copy.
	 */
	public void ShareToAll(String path, String message)
	{
		Log.v("Share", "Path: " + path);
		Log.v("Share", "Message: " + message);

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		Uri uri = FileProvider.getUriForFile(this, this.getPackageName(), new File(path));
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

		shareIntent.putExtra(Intent.EXTRA_TEXT, message);
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityForResult(Intent.createChooser(shareIntent, ""), SHARE);
	}

	//copy file from one path to another
	private void copyFile(String inputPath, String outputPath)
	{
		// Copies inputPath into JPEG_TEMP.png inside the outputPath directory, creating the
		// directory if needed, then shares the copy. On any failure it shows the retry toast and
		// shares nothing; the finally block closes whichever stream is still open.
		InputStream in = null;
		OutputStream out = null;

		try
		{
			//create output directory if it doesn't exist
			File dir = new File(outputPath);

			if (!dir.exists())
			{
				dir.mkdirs();
			}

			// Every share overwrites the same temporary file.
			shareUrl = dir + "/JPEG_TEMP.png";

			in = new FileInputStream(inputPath);
			out = new FileOutputStream(shareUrl);

			// Copies in 1024-byte chunks until read returns -1 at the end of the file.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;

			//write the output file
			out.flush();
			// Streams are set to null after closing, so the finally block does not close them
			// again.
			out.close();
			out = null;

			ShareToAll(shareUrl, "");
		}
		catch (FileNotFoundException fnfe1)
		{
			Log.e("tag", fnfe1.toString());
			Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
		}
		catch (Exception e)
		{
			Log.e("tag", e.toString());
			Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (out != null)
				{
					out.close();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Only the first result is checked, which matches the single permission requested.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (grantResults.length > 0)
		{
			//Check for permission result
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				switch (requestCode)
				{
					case REQUEST_EXTERNAL_STORAGE_CODE:
					{
						//User wanted to add image to extra images
						if (addImageRequest)
						{
							// Marks the resume that follows this dialog to be skipped; onResume
							// clears the flag.
							requestWasAccepted = true;

							Constants.IMAGE_MODE = getString(R.string.new_add);
							waitForExtraImage = true;
							biometricCheck.setLockRequest(false);
							startActivity(new Intent(EntryEditorActivity.this, PhotoPickerActivity.class));
						}
						//Took image path for opening image view
						else
						{
							// Replays the viewer with the arguments saved when the request was
							// made.
							openImageView(urlRequest, mainRequest);
						}

						break;
					}
				}
			}
			else if (grantResults[0] == PackageManager.PERMISSION_DENIED)
			{
				//Explain the permission or send the user to the settings
				if (requestCode == REQUEST_EXTERNAL_STORAGE_CODE)
				{
					// While the system still allows an explanation, the user may ask again;
					// otherwise the permission can only be granted in the app's settings screen,
					// which the positive button opens.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
					{
						android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
						builder.setTitle(getString(R.string.permission_denied));
						builder.setMessage(getString(R.string.permission_storage_gallery));
						builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								ActivityCompat.requestPermissions(EntryEditorActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								                                  REQUEST_EXTERNAL_STORAGE_CODE);
							}
						});
						builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
							}
						});
						builder.show();
					}
					else
					{
						android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
						builder.setTitle(getString(R.string.permission_denied));
						builder.setMessage(getString(R.string.permission_storage_gallery_settings));
						builder.setPositiveButton(getString(R.string.goToSettings), new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts("package", EntryEditorActivity.this.getPackageName(), null);
								intent.setData(uri);
								// No branch of onActivityResult matches this code, so returning
								// from settings changes nothing here.
								startActivityForResult(intent, REQUEST_EXTERNAL_STORAGE_CODE);
							}
						});
						builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
							}
						});
						builder.show();
					}
				}
			}
		}
	}

	@Override
	public void onBannerLoaded()
	{

	}

	@Override
	public void onBannerFailedToLoad()
	{

	}

	@Override
	public void onInterstitialLoaded(String type)
	{

	}

	/**
	 * The ad is about to cover the screen; clearing the lock request keeps its closing from
	 * triggering the biometric prompt.
	 */
	@Override
	public void onInterstitialShow(String type)
	{
		biometricCheck.setLockRequest(false);
	}

	/**
	 * Completes whichever action showed the ad, then finishes in every case. After a delete it
	 * repeats DeleteData's cleanup; after a discard it deletes the temporary images; after a save
	 * it sets CHANGED_ENTRY and RESULT_OK.
	 */
	@Override
	public void onInterstitialClose(String type)
	{
		if (deleteEverythingForAd)
		{
			MainActivity.CHANGED_ENTRY = true;
			setResult(666);
			// Two passes: the first, in update mode, removes images added this session; the
			// second, in add mode with deleteEverything set, removes the main image and every
			// remaining extra image.
			deleteTempImages();
			updateMode = false;
			deleteEverything = true;
			deleteTempImages();

			deleteImagesSetForDeletion();
		}
		else
		{
			if (discardChanges)
			{
				deleteTempImages();
			}
			else
			{
				MainActivity.CHANGED_ENTRY = true;
				setResult(Activity.RESULT_OK);
			}

			Constants.getInstance().clearActivities();
		}

		finish();
	}

	@Override
	public void onNativeLoaded()
	{

	}

	@Override
	public void onRewardedVideoEnds(String type, boolean reward)
	{

	}

	@Override
	protected void onDestroy()
	{
		// Frees Glide's in-memory cache before the activity is torn down.
		Glide.get(this).clearMemory();
		super.onDestroy();
	}

	//Get data from database in background
	private class GetData extends AsyncTask<Integer, Integer, Void>
	{
		@Override
		protected Void doInBackground(Integer... id)
		{
			// Runs off the main thread and stores the row in the shared entry field; onPostExecute
			// then fills the views on the main thread.
			entry = DiaryApplication.db.diaryEntryDao().loadById(id[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid)
		{
			super.onPostExecute(aVoid);

			try
			{
				// A failure here, such as no row for the id, closes the screen with an error
				// toast.
				showSavedData();
			}
			catch (Exception e)
			{
				Toast.makeText(EntryEditorActivity.this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	//Insert data in background
	private class InsertData extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			// Writes the new row off the main thread.
			DiaryApplication.db.diaryEntryDao().insert(entry);
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// If an ad is shown, discardChanges is cleared so onInterstitialClose treats the close
			// as a save; otherwise the result is reported and the screen closes here.
			if (WebelinxAdManager.getInstance() != null)
			{
				if (WebelinxAdManager.getInstance().showAd(EntryEditorActivity.this, getString(R.string.Ad)))
				{
					discardChanges = false;
					super.onPostExecute(result);
					return;
				}
			}

			MainActivity.CHANGED_ENTRY = true;
			setResult(Activity.RESULT_OK);
			Constants.getInstance().clearActivities();
			finish();
			super.onPostExecute(result);
		}
	}

	//Update data in background
	private class UpdateData extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			// Same flow as InsertData, but it updates the existing row.
			DiaryApplication.db.diaryEntryDao().update(entry);
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (WebelinxAdManager.getInstance() != null)
			{
				if (WebelinxAdManager.getInstance().showAd(EntryEditorActivity.this, getString(R.string.Ad)))
				{
					discardChanges = false;
					super.onPostExecute(result);
					return;
				}
			}

			MainActivity.CHANGED_ENTRY = true;
			setResult(Activity.RESULT_OK);
			Constants.getInstance().clearActivities();
			finish();
			super.onPostExecute(result);
		}
	}

	//Delete data in background
	private class DeleteData extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			// Removes the row; the image files are deleted afterwards, in onPostExecute or in
			// onInterstitialClose.
			DiaryApplication.db.diaryEntryDao().delete(entry);
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (WebelinxAdManager.getInstance() != null)
			{
				if (WebelinxAdManager.getInstance().showAd(EntryEditorActivity.this, getString(R.string.Ad)))
				{
					deleteEverythingForAd = true;
					super.onPostExecute(result);
					return;
				}
			}

			MainActivity.CHANGED_ENTRY = true;
			// After a delete this screen returns result code 666, while a save returns RESULT_OK.
			setResult(666);
			deleteTempImages();
			updateMode = false;
			deleteEverything = true;
			deleteTempImages();
			deleteImagesSetForDeletion();
			finish();
			super.onPostExecute(result);
		}
	}
}
