/*
 * Room entity for one diary entry, stored in the diaryentry table that DiaryEntryDao queries. The
 * date is kept twice: as a Date column, which Converters turns into milliseconds for sorting and
 * range queries, and as separate day, month and year ints, of which the year is what getAllBetween
 * filters on. Per-entry styling (background, card background, font index, text size and colour)
 * sits beside the text, the mood code and the main image path. Extra image URLs are stored
 * together in one JSON column.
 */
package com.valrebex.app.Database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;

@Entity
public class DiaryEntry {
    public int getDayEntry() {
        return dayEntry;
    }

    public void setDayEntry(int dayEntry) {
        this.dayEntry = dayEntry;
    }

    public int getMonthEntry() {
        return monthEntry;
    }

    public void setMonthEntry(int monthEntry) {
        this.monthEntry = monthEntry;
    }

    public int getYearEntry() {
        return yearEntry;
    }

    public void setYearEntry(int yearEntry) {
        this.yearEntry = yearEntry;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getCardBackground() {
        return cardBackground;
    }

    public void setCardBackground(int cardBackground) {
        this.cardBackground = cardBackground;
    }

    public int getEmotion() {
        return emotion;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * With autoGenerate, inserting an entry whose uid is 0 lets SQLite assign the id; update and
     * delete find rows by this key.
     */
    @PrimaryKey(autoGenerate = true)
    private int uid;
    private String description;
    private int dayEntry;
    private int monthEntry;
    private int yearEntry;
    private Date date;
    private String mainImageUrl;
    private int background;
    private int cardBackground;
    /**
     * Mood code matched by DiaryEntryDao.getByMood.
     */
    private int emotion;
    private int font;
    private float size;
    private int color;
    public ArrayList<String> getExtraImageUrl() {
        return extraImageUrl;
    }

    public void setExtraImageUrl(ArrayList<String> extraImageUrl) {
        this.extraImageUrl = extraImageUrl;
    }

    /**
     * Persisted through Converters as a single JSON array string.
     */
    private ArrayList<String> extraImageUrl;
}
