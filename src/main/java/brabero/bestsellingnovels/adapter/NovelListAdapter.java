/*
 * Feeds a RecyclerView with one card per Novel, starting from the array that Utils.getNovels
 * returns. createNovelViewHolder inflates each row and bindViewHolder fills it with text, a cover
 * and an entry animation. Each holder's click handler builds an Intent for ViewChapter with the
 * novel title and the tapped view's centre on screen, then hands it to the context through
 * IntentCallback. setNovels swaps the array and redraws every row.
 */
package brabero.bestsellingnovels.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.c_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import brabero.bestsellingnovels.R;
import brabero.bestsellingnovels.callback.IntentCallback;
import brabero.bestsellingnovels.ui.ViewChapter;
import brabero.bestsellingnovels.utils.AnimationUtils;
import brabero.bestsellingnovels.utils.Novel;
import brabero.bestsellingnovels.utils.Utils;

public class NovelListAdapter extends RecyclerView.Adapter{

    Context context;
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.a();
    /**
     * Set only when the context implements IntentCallback, otherwise it stays null; onClick sends
     * every tap through it.
     */
    IntentCallback listener;
    /**
     * Position of the row bound most recently, compared with the next bound position to tell
     * whether the list is scrolling forward or back.
     */
    private int lastPosition = 0;

    /**
     * Backing data for getItemCount, binding and click lookup, all of which index into this one
     * array; it is replaced through setNovels so the view is notified.
     */
    Novel[] novels;

    public NovelListAdapter(Context context)
    {
        Log.d("NovelListAdapter", "NovelListAdapter: called");
        this.context = context;

        if (context instanceof IntentCallback) {
            listener = (IntentCallback) context;
        }

        novels = Utils.getNovels(context);
    }

    @Override
    public int getItemCount() {
        return novels.length;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because onCreateViewHolder only ever returns NovelViewHolder instances.
        bindViewHolder((NovelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNovelViewHolder(parent, viewType);
    }

    public NovelViewHolder createNovelViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_selection_circular, parent, false);
        return new NovelViewHolder(v);

    }

    public void bindViewHolder(final NovelViewHolder holder, @SuppressLint("RecyclerView") final int position)
    {
        Log.d("NovelListAdapter", "onBindViewHolder: called");

        final Novel currentNovel = novels[position];

        holder.titleText.setText(currentNovel.getTitle());
        // The author field is an array, joined into one displayable string by
        // Utils.convertArrayToString.
        holder.authorText.setText(Utils.convertArrayToString(currentNovel.getAuthor()));
        holder.dateText.setText(currentNovel.getDate());
        holder.languageText.setText(currentNovel.getLanguage());

        boolean loadImage =  remoteConfig.c(Utils.REMOTE_CONFIG_LOAD_COVER);

        // The placeholder drawable is set on every bind, so a recycled holder never keeps the
        // previous row's cover, and the remote image request runs only when the config flag is
        // true.
        holder.coverImage.setImageResource(R.drawable.novel);
        if (loadImage)
            c_2.b(context).a(novels[position].getCover_url()).a(holder.coverImage);

        // Binding row 5 after row 4 animates with true, while binding row 3 after row 5 (scrolling
        // back) or rebinding the same position animates with false.
        if (position > lastPosition)
            AnimationUtils.animate(holder, true);
        else
            AnimationUtils.animate(holder, false);
        lastPosition = position;

    }

    public class NovelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView titleText, dateText, authorText, languageText;
        ImageView coverImage;
        public CardView cardView;

        /**
         * Looks up the six views by id and registers this holder as click listener on each, so a
         * tap anywhere on the card opens the same chapter screen.
         */
        NovelViewHolder(View itemView) {
            super(itemView);
            Log.d("NovelListAdapter", "NovelListViewHolder: called");
            languageText = itemView.findViewById(R.id.language_text);
            coverImage = itemView.findViewById(R.id.cover_image);
            titleText = itemView.findViewById(R.id.title_text);
            cardView = itemView.findViewById(R.id.card_view);
            authorText = itemView.findViewById(R.id.author_text);
            dateText = itemView.findViewById(R.id.date_text);

            titleText.setOnClickListener(this);
            coverImage.setOnClickListener(this);
            authorText.setOnClickListener(this);
            dateText.setOnClickListener(this);
            cardView.setOnClickListener(this);
            languageText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, ViewChapter.class);

            Bundle bundle = new Bundle();
            // getAdapterPosition reads the row's position at click time, which stays correct even
            // if the data changed after binding.
            bundle.putString("NovelName", novels[getAdapterPosition()].getTitle());

            // getLocationInWindow fills the top-left corner, and half the width and height are
            // added to reach the centre, so a 200x80 view at (100, 400) gives (200, 440).
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int viewCenterX = location[0] + view.getWidth()/2;
            int viewCenterY = location[1] + view.getHeight()/2;

            bundle.putInt(Utils.EXTRAS_X_VALUE_KEY, viewCenterX);
            bundle.putInt(Utils.EXTRAS_Y_VALUE_KEY, viewCenterY);

            intent.putExtras(bundle);
            // The intent is handed to the host instead of being started here, so the host decides
            // how to launch it.
            listener.handleIntent(intent);
        }
    }

    /**
     * notifyDataSetChanged makes the list rebind every visible row from the new array.
     */
    public void setNovels(Novel[] novels) {
        this.novels = novels;
        notifyDataSetChanged();
    }
}
