/*
 * Carries three values, int spirit, String last_time and int coin, and implements Parcelable so an
 * instance can travel through an Android Parcel. writeToParcel writes the fields in the order
 * spirit, last_time, coin, and the Parcel constructor reads them back in that same order; the two
 * must stay in step or values land in the wrong fields.
 */
package com.obdeno.pingyin.bean.power;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionReportResponse implements Parcelable {
    /**
     * spirit : 98
     * last_time : 1502177705
     * coin : 406
     */

    private int spirit;
    private String last_time;
    private int coin;

    public int getCoin() {
        return coin;
    }

    public String getLast_time() {
        return last_time;
    }

    public int getSpirit() {
        return spirit;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setSpirit(int spirit) {
        this.spirit = spirit;
    }

    /**
     * Android locates this public static CREATOR by name to rebuild instances; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<QuestionReportResponse> CREATOR = new Creator<QuestionReportResponse>() {
        @Override
        public QuestionReportResponse createFromParcel(Parcel in) {
            return new QuestionReportResponse(in);
        }

        @Override
        public QuestionReportResponse[] newArray(int size) {
            return new QuestionReportResponse[size];
        }
    };


    /**
     * The only declared constructor takes a Parcel, so Java adds no implicit no-argument
     * constructor.
     */
    protected QuestionReportResponse(Parcel in) {
        spirit = in.readInt();
        last_time = in.readString();
        coin = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(spirit);
        dest.writeString(last_time);
        dest.writeInt(coin);
    }
}
