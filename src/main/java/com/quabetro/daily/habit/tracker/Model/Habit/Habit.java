/*
 * Persists one tracked habit as a Realm object: its name, icon, type, reasons, event days,
 * statistics and the moment of its last reset. Dates, the abstinence period and the birthday are
 * stored as byte arrays through ByteConverter and read back through ObjectByte. Time elapsed since
 * the last reset drives three derived values: the tracking goal with its label, an achievement
 * stage from 1 to 10, and percent360 with a formatted abstinence text. resetHabit raises the stage
 * before it moves the last reset time, and sec recomputes the goal and the display values from the
 * current clock. setLastTime must have run before any method that reads getLastTime.
 */
package com.quabetro.daily.habit.tracker.Model.Habit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.quabetro.daily.habit.tracker.Model.Byte.ObjectByte;
import com.quabetro.daily.habit.tracker.Model.Calendar.EventDay;
import com.quabetro.daily.habit.tracker.Model.QuabetroCalendar;
import com.quabetro.daily.habit.tracker.Model.Type.parent.Type;
import com.quabetro.daily.habit.tracker.R;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.Period;

import ru.welbevel.byteconverter.primero.ByteConverter;

public class Habit  extends RealmObject implements Serializable {

    /**
     * Goal lengths in milliseconds, where a day is 86,400,000. The month-and-longer goals are
     * doubles (a month is 30 days, a year 365) and are cast to long when stored in tracking or
     * compared in updateTracking and updateAchievement.
     */
    public static final long TRACKING_10DAYS = 864000000L;
    public static final long TRACKING_1DAY = 86400000L;
    public static final double TRACKING_1MONTH = 2.592000000000001E09;
    public static final long TRACKING_1WEEK = 604800000L;
    public static final double TRACKING_1YEAR = 3.153600000042889E10;
    public static final long TRACKING_2WEEKS = 1209600000L;
    public static final long TRACKING_3DAYS = 259200000L;
    public static final double TRACKING_3MONTHS = 7.776000000000001E09;
    public static final double TRACKING_5YEARS = 1.5768000000214444E11;
    public static final double TRACKING_6MONTHS = 1.5552000000000002E10;

    private int id;
    private String name;
    /**
     * Drawable resource id, which getDrawableIc turns into a Drawable.
     */
    private int ic;
    private Type type;
    /**
     * Serialized Date of the last reset and the start point of every elapsed-time calculation
     * here. It is written only by setLastTime.
     */
    private byte[] lastTime;
    /**
     * Ranges from 1 to 10. It starts at 1 and is only ever raised, by updateAchievement.
     */
    private int achievementStage;
    private RealmList<EventDay> eventDays;
    private RealmList<Reason> reasons;
    /**
     * Serialized joda Period from the last reset to the latest sec call.
     */
    private byte[] abstinenceTimePeriod;
    /**
     * Degrees of the current goal that had elapsed at the latest sec call.
     */
    private int percent360;
    private Statistic statistic;
    private byte[] birthday;
    /**
     * Localized label of the current goal, kept in step with tracking by setDefaultTracking, the
     * setTracking overloads and updateTracking.
     */
    private String typeTracking;
    /**
     * Current goal length in milliseconds.
     */
    private long tracking;
    /**
     * Formatted text of the latest period. Only sec writes it.
     */
    private String abstinenceTime;


    public String getTypeTracking() {
        return typeTracking;
    }

    public long getTracking() {
        return tracking;
    }
    /**
     * A new habit starts at the 3-day goal with no typeTracking label, and at stage 1.
     * setDefaultTracking switches it to the 1-day goal and sets that goal's label.
     */
    public Habit(){
        this.tracking = TRACKING_3DAYS;
        achievementStage = 1;
        eventDays = new RealmList<>();
        reasons = new RealmList<>();
        statistic = new Statistic();
    }

    public void setDefaultTracking(Resources res){
        this.tracking = TRACKING_1DAY;
        typeTracking = res.getString(R.string.typeTracking24h);
    }
    /**
     * Opens and commits its own transaction on the given Realm, so it cannot be called while a
     * transaction is already open there. Passing a long constant selects this overload. A value
     * that matches no branch still becomes the goal, but the old label stays.
     */
    public void setTracking(long tracking,Resources res,Realm realm){

        realm.beginTransaction();
        this.tracking = tracking;

        if(tracking == TRACKING_1DAY){
            typeTracking = res.getString(R.string.typeTracking24h);
        }else if(tracking == TRACKING_3DAYS){
            typeTracking = res.getString(R.string.typeTracking3d);
        }else if(tracking == TRACKING_1WEEK){
            typeTracking = res.getString(R.string.typeTracking1w);
        }else if(tracking == TRACKING_10DAYS){
            typeTracking = res.getString(R.string.typeTracking10d);
        }else if(tracking == TRACKING_2WEEKS){
            typeTracking = res.getString(R.string.typeTracking2w);
        }else if(tracking == TRACKING_1MONTH){
            typeTracking = res.getString(R.string.typeTracking1m);
        }else if(tracking == TRACKING_3MONTHS){
            typeTracking = res.getString(R.string.typeTracking3m);
        }else if(tracking == TRACKING_6MONTHS){
            typeTracking = res.getString(R.string.typeTracking6m);
        }else if(tracking == TRACKING_1YEAR){
            typeTracking = res.getString(R.string.typeTracking1y);
        }else if(tracking == TRACKING_5YEARS){
            typeTracking = res.getString(R.string.typeTracking5y);
        }
        realm.commitTransaction();
    }
    public RealmList<Reason> getReasons() {
        return reasons;
    }
    public void addReason(String reason){
        Reason r = new Reason();
        r.setReason(reason);
        reasons.add(r);
    }
    /**
     * id is a list position, not a field of Reason. The entry at that position is removed and a
     * new Reason is inserted at the same index, so the other entries keep their positions.
     */
    public void editReason(String reason,int id){
        Reason r = new Reason();
        r.setReason(reason);
        reasons.remove(id);
        reasons.add(id,r);
    }

    private void setAbstinenceTimePeriod( Period abstinenceTimePeriod) {
        this.abstinenceTimePeriod = ByteConverter.fromObject(abstinenceTimePeriod);
    }
    /**
     * Reads back the Period that sec stored.
     */
    public Period getAbstinenceTimePeriod() {
        return (Period)ObjectByte.createObject(abstinenceTimePeriod);
    }

    // Moves the tracking goal to the next stage once the elapsed time has reached the current one
    private void updateTracking(double d,Resources res){
        // Each call advances at most one stage, because every branch also requires tracking to
        // equal its own goal. sec repeats the call until the goal stops changing. Example: with 4
        // days elapsed on the 1-day goal, the first call moves to 3 days and the second to 1 week.
        // A third call changes nothing, because 4 days is less than a week.
        long s = (long) d;
        if(s >= TRACKING_1DAY & tracking == TRACKING_1DAY){
            tracking = TRACKING_3DAYS;
            typeTracking = res.getString(R.string.typeTracking3d);
        }else if(s >=TRACKING_3DAYS & tracking ==TRACKING_3DAYS){
            tracking  = TRACKING_1WEEK;
            typeTracking = res.getString(R.string.typeTracking1w);
        }else if(s >= TRACKING_1WEEK & tracking ==TRACKING_1WEEK){
            tracking = TRACKING_10DAYS;
            typeTracking = res.getString(R.string.typeTracking10d);
        }else if(s >= TRACKING_10DAYS & tracking ==TRACKING_10DAYS){
            tracking = TRACKING_2WEEKS;
            typeTracking = res.getString(R.string.typeTracking2w);
        }else if(s >= TRACKING_2WEEKS & tracking ==TRACKING_2WEEKS){
            tracking = (long)TRACKING_1MONTH;
            typeTracking = res.getString(R.string.typeTracking1m);
        }else if(s >= (long)TRACKING_1MONTH & tracking ==(long)TRACKING_1MONTH){
            tracking = (long)TRACKING_3MONTHS;
            typeTracking = res.getString(R.string.typeTracking3m);
        }else if(s >= (long)TRACKING_3MONTHS & tracking ==(long)TRACKING_3MONTHS){
            tracking = (long)TRACKING_6MONTHS;
            typeTracking = res.getString(R.string.typeTracking6m);
        }else if(s >= (long)TRACKING_6MONTHS & tracking ==(long)TRACKING_6MONTHS){
            tracking = (long)TRACKING_1YEAR;
            typeTracking = res.getString(R.string.typeTracking1y);
        }else if(s >= (long)TRACKING_1YEAR & tracking == (long)TRACKING_1YEAR){
            tracking = (long)TRACKING_5YEARS;
            typeTracking = res.getString(R.string.typeTracking5y);
        }
    }

    /**
     * Passing a double constant selects this overload. The goal is stored truncated to long. Only
     * the five month-and-longer lengths get a label, and any other value keeps the old label. It
     * uses its own transaction in the same way as the long overload.
     */
    public void setTracking(double tracking,Resources res,Realm realm){
        realm.beginTransaction();
        this.tracking = (long)tracking;

        if(tracking == TRACKING_1MONTH){
            typeTracking = res.getString(R.string.typeTracking1m);
        }else if(tracking == TRACKING_3MONTHS){
            typeTracking = res.getString(R.string.typeTracking3m);
        }else if(tracking == TRACKING_6MONTHS){
            typeTracking = res.getString(R.string.typeTracking6m);
        }else if(tracking == TRACKING_1YEAR){
            typeTracking = res.getString(R.string.typeTracking1y);
        }else if(tracking == TRACKING_5YEARS){
            typeTracking = res.getString(R.string.typeTracking5y);
        }
        realm.commitTransaction();
    }

    public String getAbstinenceTime() {
        return abstinenceTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The day gets an id equal to the list size before it is added, so ids run 0, 1, 2 in
     * insertion order.
     */
    public void addDay(EventDay day){
        day.setId(eventDays.size());
        eventDays.add(day);
    }
    public RealmList<EventDay> getEventDays() {
        return eventDays;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIc(int ic) {
        this.ic = ic;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Keeps only the calendar's instant, as a Date, and not its time zone.
     */
    public void setLastTime(Calendar calendar){
        this.lastTime = ByteConverter.fromObject(new Date(calendar.getTimeInMillis()));
    }

    public int getPercent360() {
        return percent360;
    }

    /**
     * Writes fields without opening a transaction, so a managed object needs the caller's
     * transaction. The goal is advanced through every stage reached before percent360 is computed.
     * Example: 25 h elapsed on a 1-day goal moves the goal to 3 days, and percent360 becomes
     * 25/72*360 = 125; 8 days move it on to 10 days.
     */
    public void sec(Resources res){
        // s is the number of milliseconds elapsed since the last reset.
        long lastMillis = getLastTime().getTime();
        long nowMillis = System.currentTimeMillis();
        long s = nowMillis - lastMillis;
        long goal;
        do {
            goal = tracking;
            updateTracking(s, res);
        } while (tracking != goal);

        // After the loop, s is below the goal unless the goal is 5 years or a length outside the
        // stage list. Until then the result therefore stays under 360.
        percent360(s);
        Period period = new Period(lastMillis,nowMillis);
        setAbstinenceTimePeriod(period);

        // getAbstinenceTime returns this text until the next call to sec.
        abstinenceTime = QuabetroCalendar.format(period);
    }

    public void addReason(Reason reason){
        reasons.add(reason);
    }

    public void resetHabit(Calendar calendar){
        // Runs before lastTime moves so that it measures from the old reset time. Moving lastTime
        // first would shrink the elapsed time it reads.
        updateAchievement();
        // If the calendar is later than the last reset, statistics are refreshed over the old span
        // and the calendar becomes the new lastTime. If it is earlier or equal, statistics are
        // refreshed from the calendar to now and lastTime stays as it is.
        if(calendar.getTimeInMillis() > getLastTime().getTime()){
            statistic.refreshAll(getLastTime(), calendar.getTimeInMillis());
            setLastTime(calendar);
        }else{
            statistic.refreshAll(calendar.getTime(), System.currentTimeMillis());
        }

    }

    public int getAchievementStage() {
        return achievementStage;
    }

    /**
     * Each check adds at most one, and only while the stage is below that check's cap, so the
     * stage is one plus the number of goals reached (24 hours, 3 days, 1 week, 2 weeks, 1 month,
     * 3 months, 6 months, 1 year, 5 years) however often it is called. A single call can climb
     * several stages. The stage never exceeds 10 and never goes down. Example: 8 or 11 days
     * elapsed from stage 1 give stage 4.
     */
    public void updateAchievement(){

        long s = System.currentTimeMillis() - getLastTime().getTime();
        Log.i("123",s+" -- ");

        if(s >= TRACKING_1DAY & achievementStage < 2){
            achievementStage++;
        }

        if(s >= TRACKING_3DAYS & achievementStage < 3){
            achievementStage++;
        }

        if(s >= TRACKING_1WEEK & achievementStage < 4){
            achievementStage++;
        }
        if(s >= TRACKING_2WEEKS & achievementStage < 5){
            achievementStage++;
        }
        if(s >= (long)TRACKING_1MONTH & achievementStage < 6){
            achievementStage++;
        }
        if(s >= (long)TRACKING_3MONTHS & achievementStage < 7){
            Log.i("123","complete this");
            achievementStage++;
        }
        if(s >= (long)TRACKING_6MONTHS & achievementStage < 8){
            achievementStage++;
        }
        if(s >= (long)TRACKING_1YEAR & achievementStage < 9){
            achievementStage++;
        }
        if(s >= (long)TRACKING_5YEARS & achievementStage < 10){
            achievementStage++;
        }
    }

    public void updateQuabetro(long s){
    }

    public int getIc() {
        return ic;
    }

    public Type getType() {
        return type;
    }

    public Date getLastTime() {
        // Rebuilds the Date from the bytes that setLastTime wrote.
        return (Date)ObjectByte.createObject(lastTime);
    }

    public Statistic getStatistic() {
        return statistic;
    }

    public String getName() {
        return name;
    }

    public Drawable getDrawableIc(Resources res){
        // ic must hold a drawable resource id.
        return res.getDrawable(ic);
    }

    // Elapsed share of the current tracking goal, in degrees (0..360)
    private void percent360(long s){
        // Example: 36 hours on the 3-day goal gives 100 / 259,200,000 × 129,600,000 = 50, and 50 ×
        // 3.6 = 180. The int cast drops any fraction.
        percent360 =(int) ((100/ (double)tracking*s)*3.6);

    }

    public void setBirthday(Calendar calendar){

        // Stores the whole serialized Calendar, unlike setLastTime, which keeps only the instant.
        this.birthday = ByteConverter.fromObject(calendar);
    }
    public Calendar getBirthday() {

        return (Calendar)ObjectByte.createObject(birthday);
    }

    /**
     * Builds a new list of 26 presets on each call, with the custom entry first. Each entry pairs
     * a localized name with a drawable resource id.
     */
    public static List<SmallHabit> getListHabits(Context ctx) {
        List<SmallHabit> list = new ArrayList<>();
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitCustom), R.drawable.ic_habit));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitAlcohol), R.drawable.ic_alcohol));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitCoffee), R.drawable.ic_coffee));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitDrug), R.drawable.ic_drug));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitFacebook), R.drawable.ic_facebook));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitFastFood), R.drawable.ic_fastfood));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitGames), R.drawable.ic_games));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitInstagram), R.drawable.ic_instagram));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitLie), R.drawable.ic_lie));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitMarijuana), R.drawable.ic_marijuana));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitOvereating), R.drawable.ic_overeating));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitPassion), R.drawable.ic_passion));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitPills), R.drawable.ic_pills));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitPorn), R.drawable.ic_porn));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitProcrastination), R.drawable.ic_procrastination));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitProfanity), R.drawable.ic_profanity));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitQuarrel), R.drawable.ic_quarrel));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitRecycling), R.drawable.ic_recycling));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitReddit), R.drawable.ic_reddit));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitShop), R.drawable.ic_shop));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitSoda), R.drawable.ic_soda));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitSweets), R.drawable.ic_sweets));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitSyringe), R.drawable.ic_syringe));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitTv), R.drawable.ic_tv));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitTwitter), R.drawable.ic_twitter));
        list.add(new SmallHabit(ctx.getResources().getString(R.string.habitYoutube), R.drawable.ic_youtube));
        return list;
    }

}
