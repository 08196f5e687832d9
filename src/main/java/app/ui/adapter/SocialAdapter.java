/*
 * Binds a list of SocialItem entries to a RecyclerView and shows each one as an icon that opens
 * the matching social profile when tapped. Non-null entries inflate the caller-supplied layout and
 * get a SocialViewHolder. Null entries are placeholders: they inflate a loading row that binding
 * leaves untouched. The click handler picks a route by the item's name, preferring the dedicated
 * app for Facebook, Instagram and YouTube, with fallbacks where the code catches a failure. Every
 * launch goes through the ContactUsFragment reached via the listener, so the listener must be a
 * ContactRowListener.
 */
package app.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.contact.ContactRowListener;
import app.contact.ContactUsFragment;
import app.model.SocialItem;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

/*To show social icons in a list*/
public class SocialAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate real item rows; loading rows inflate from the parent's context instead.
     */
    public Context context;
    /**
     * View type codes from getItemViewType: ITEM for a real SocialItem, LOADING for a null slot in
     * items.
     */
    private static final int ITEM = 1;
    private static final int LOADING = 0;
    /**
     * Layout for item rows; it must contain an ImageView with id imageViewSocial, which
     * SocialViewHolder looks up.
     */
    public int layoutId;
    /**
     * The constructor replaces this default with the caller's list reference, so later changes the
     * caller makes are what getItemCount and binding read.
     */
    public ArrayList<SocialItem> items = new ArrayList<>();
    /**
     * Declared as the empty SocialClickListener, but each click casts it to ContactRowListener to
     * reach the owning fragment.
     */
    public SocialClickListener listener;

    public SocialAdapter(Context context, ArrayList<SocialItem> items, int layoutId, SocialClickListener listener) {
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    /**
     * Marker type with no methods; the adapter never calls through it.
     */
    public interface SocialClickListener {
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to LOADING; for example, a list of [item, null] yields ITEM then
        // LOADING.
        return (items.get(position) != null) ? ITEM : LOADING;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than ITEM gets the loading row.
        if (viewType == ITEM) {
            View v =
                    LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new SocialViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false);
            holder = new LoadingViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows need no binding, so only SocialViewHolder rows get an icon and a click
        // handler.
        if (holder instanceof SocialViewHolder) {
            SocialViewHolder socialHolder = (SocialViewHolder) holder;
            final SocialItem item = items.get(position);
            socialHolder.imageView.setImageResource(item.imageRes);
            socialHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Throws ClassCastException on click if the listener is not a
                    // ContactRowListener; its owner fragment starts the activities below.
                    ContactRowListener contactRowListener = (ContactRowListener) listener;
                    ContactUsFragment fragment = contactRowListener.owner;
                    String url = item.url;
                    // Names match exactly and case-sensitively; any other name, for example
                    // "YouTube", falls to default and the tap does nothing.
                    switch (item.name) {
                        case "Facebook":
                            // Try the Facebook app page first, fall back to the web link
                            try {
                                // The app page link is fixed and ignores item.url, which only the
                                // fallback uses; if nothing handles the fb scheme, startActivity
                                // throws and the catch runs.
                                Uri uri = Uri.parse("fb://page/100000000000000");
                                fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            } catch (Exception e) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                fragment.startActivity(intent);
                            }
                            break;
                        case "Twitter": {
                            Intent intent;
                            // Start a new task only when the Twitter app is installed
                            try {
                                // getPackageInfo throws NameNotFoundException when the package is
                                // absent, so reaching the next line means the app is installed.
                                fragment.activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } catch (Exception e) {
                                // Same URL intent, but without the new-task flag.
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            }
                            fragment.startActivity(intent);
                            break;
                        }
                        case "Instagram": {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // Pinning the package makes startActivity throw
                            // ActivityNotFoundException when Instagram is not installed.
                            intent.setPackage("com.instagram.android");
                            // Fall back to any app that can open the link
                            try {
                                fragment.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                            break;
                        }
                        case "Youtube":
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                // With the YouTube package pinned and no fallback intent, a
                                // missing app is only logged and the tap opens nothing.
                                intent.setPackage("com.google.android.youtube");
                                fragment.startActivity(intent);
                            } catch (Exception e) {
                                Log.d("", e.toString());
                            }
                            break;
                        case "Linkedin": {
                            // Opens the URL in whichever app handles it, with no package
                            // preference.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            fragment.startActivity(intent);
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
        }
    }


    public class SocialViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public SocialViewHolder(final View view) {
            super(view);
            imageView = view.findViewById(R.id.imageViewSocial);

        }
    }

    /**
     * Holder for placeholder rows from row_loading; it keeps no view references, so binding has
     * nothing to set.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(final View view) {
            super(view);
            LinearLayout linearLayout = view.findViewById(R.id.linearIndicator);
        }
    }
}
