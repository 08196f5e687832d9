/*
 * Holds the context, progress view and token for a packages load, plus the list that
 * PackagesResponseListener appends each parsed package to.
 */
package app.points.purchase;

import android.content.Context;

import app.client.core.main.store.model.PackageItem;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

public class PackagesRequest {
    public Context context;
    public String token = "";
    public ProgressActivity progressActivity;
    public ArrayList<PackageItem>packages = new ArrayList<>();

    public PackagesRequest(Context context , ProgressActivity progressActivity , String token  ){
        this.context = context;
        this.progressActivity = progressActivity;
        this.token = token;
    }


    /**
     * An empty callback type. PackagesResponseListener casts it to StoreLoadListener.
     */
    public interface PackagesCallback {
    }
}
