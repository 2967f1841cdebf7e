package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Easemob chat SDK, which no registry serves: the body of a file message, i.e.
 * where the file is on the server, where it goes locally and the secret that may be needed to
 * fetch it. Parcelable so that it can travel in an Intent.
 */
public class FileMessageBody implements Parcelable {

    private final String remoteUrl;
    private final String localUrl;
    private final String secret;

    public FileMessageBody(String remoteUrl, String localUrl, String secret) {
        this.remoteUrl = remoteUrl;
        this.localUrl = localUrl;
        this.secret = secret;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getSecret() {
        return secret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remoteUrl);
        dest.writeString(localUrl);
        dest.writeString(secret);
    }

    public static final Parcelable.Creator<FileMessageBody> CREATOR = new Parcelable.Creator<FileMessageBody>() {
        @Override
        public FileMessageBody createFromParcel(Parcel source) {
            return new FileMessageBody(source.readString(), source.readString(), source.readString());
        }

        @Override
        public FileMessageBody[] newArray(int size) {
            return new FileMessageBody[size];
        }
    };
}
