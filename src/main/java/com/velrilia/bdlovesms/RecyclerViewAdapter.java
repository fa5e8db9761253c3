/*
 * Binds a list of Database records to card rows showing a title, a writer and an image loaded by
 * Picasso. Tapping a card opens NewSmsDetalisActivity with that record's title, writer and image
 * as extras. The list is kept by reference from the constructor, and getItemCount reports its
 * size.
 */
package com.velrilia.bdlovesms;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    private List <Database> database;

    public RecyclerViewAdapter(Context context, List <Database> database) {
        this.mContext = context;
        this.database = database;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // Inflated against the parent for layout params but with attachToRoot false, since
       // RecyclerView attaches the row itself.
       View view = LayoutInflater.from(mContext).inflate(R.layout.new_sms_title_row,parent,false);
       return  new ViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.Title.setText(database.get(position).getTitle());
        // Selecting the title lets a marquee ellipsize scroll it, if the row layout sets one.
        holder.Title.setSelected(true);
        holder.Writer.setText(database.get(position).getWriter());

        // Picasso loads the image URL asynchronously into the reused ImageView, cancelling any
        // earlier request for that same view.
        Picasso.get().load(database.get(position).getImage()).into(holder.Image);

        // A new listener is set on every bind and reads the record at the position captured then,
        // so a card bound at position 2 sends the third record's fields.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewSmsDetalisActivity.class);
                intent.putExtra("Title",database.get(position).getTitle());
                intent.putExtra("Writer",database.get(position).getWriter());
                intent.putExtra("Image",database.get(position).getImage());
                mContext.startActivity(intent);
            }
        });



    }

    @Override
    public int getItemCount() {
        return database.size();
    }

    /**
     * Holds the four views looked up once per inflated row, so binding needs no findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView Title, Writer;
        private ImageView Image;
        private CardView cardView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            Title = itemView.findViewById(R.id.TitleId) ;
            Writer = itemView.findViewById(R.id.WriterId) ;
            Image = itemView.findViewById(R.id.ImageId);
            cardView = itemView.findViewById(R.id.CardViewId);


        }
    }
}
