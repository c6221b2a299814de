/*
 * Feeds a RecyclerView with rows built from Content data. Picasso loads each row's image, and a
 * tap opens another activity and shows an Appodeal ad. The mode set by selectedIndex at
 * construction drives both getItemCount and what each row binds, so both read the same array. The
 * screen modes show only the image and start InstructionsActivity; the bonus-list mode shows logo,
 * title and a type label and starts ContentListActivity with the row position.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.squareup.picasso.Picasso;

/**
 * selectedIndex chooses one of three modes. A value of 0 or more lists that bonus entry's
 * screens, and -1 lists the main content's screens. Any other negative value lists all bonus
 * entries.
 */
public class ScreensAdapter extends RecyclerView.Adapter<ScreensAdapter.ViewHolder> {

    /**
     * Bonus entries, indexed by selectedIndex in the single-entry screen mode and by row position
     * in the list mode.
     */
    private Content[] contents;
    private Content mainContent;
    /**
     * Used for inflating, string lookup, Picasso and starting activities. Appodeal.show needs the
     * separate activity field.
     */
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private int selectedIndex;

    ScreensAdapter(Context context,
                   Activity activity,
                   Content[] contents,
                   Content mainContent,
                   int selectedIndex){
        this.context = context;
        this.activity = activity;
        this.contents = contents;
        this.selectedIndex = selectedIndex;
        this.mainContent = mainContent;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.ceo_ksygjihgugvdqne, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Any failure while binding is dropped instead of crashing the list.
        try {
            if(selectedIndex >= 0) {
                // Row n shows screen n of the selected entry.
                Picasso.with(context).load(contents[selectedIndex].getScreens()[position]).into(holder.image);
                holder.title.setVisibility(View.GONE);
                holder.subtitle.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, InstructionsActivity.class);
                        // This passes the adapter's selectedIndex, not the row position.
                        context.startActivity(intent.putExtra("id", selectedIndex));
                        Appodeal.show(activity, Appodeal.INTERSTITIAL);
                    }
                });
            }
            else if(selectedIndex == -1) {
                Picasso.with(context).load(mainContent.getScreens()[position]).into(holder.image);
                holder.title.setVisibility(View.GONE);
                holder.subtitle.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, InstructionsActivity.class);
                        // In this mode the extra is always -1.
                        context.startActivity(intent.putExtra("id", selectedIndex));
                        Appodeal.show(activity, Appodeal.INTERSTITIAL);
                    }
                });
            }
            else {
                // Row position indexes contents directly, matching the count of contents.length.
                Content content = contents[position];
                Picasso.with(context).load(content.getLogo()).into(holder.image);
                holder.title.setText(content.getTitle());
                // For example, a "skin" entry shows the bonus string between asterisks, a newline,
                // and the skin string. Any type other than mod or skin gets the map label, and a
                // null type throws in the switch and lands in the catch.
                String text = "*" + context.getString(R.string.bonus) + "*\n";
                switch (content.getType()) {
                    case "mod":
                        text += context.getString(R.string.mod);
                        break;
                    case "skin":
                        text += context.getString(R.string.skin);
                        break;
                    default:
                        text += context.getString(R.string.map);
                        break;
                }
                holder.subtitle.setText(text);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ContentListActivity.class);
                        // Passes the row position, which is this entry's index in contents.
                        context.startActivity(intent.putExtra("id", position));
                        // This mode shows a rewarded video, while the screen modes show an
                        // interstitial.
                        Appodeal.show(activity, Appodeal.REWARDED_VIDEO);
                    }
                });
            }
        }
        catch (Exception e){
            // A recycled row must not keep another entry's click.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the same array onBindViewHolder reads; for example, an entry with 5 screens gives
        // rows 0 to 4.
        if(selectedIndex >= 0) return contents[selectedIndex].getScreens().length;
        else if(selectedIndex == -1) return mainContent.getScreens().length;
        else return contents.length;
    }

    /**
     * Looks up the row's views once when it is created, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView title;
        TextView subtitle;
        TextView contentTitle;
        TextView bonusTitle;
        ViewHolder(View view){
            super(view);
            image = view.findViewById(R.id.phapswdnqz);
            title = view.findViewById(R.id.qjtxwlsy);
            subtitle = view.findViewById(R.id.scfduskhrq);
            contentTitle = view.findViewById(R.id.kcipijzpuz);
            bonusTitle = view.findViewById(R.id.qjtxwlsyBonus);
        }
    }
}
