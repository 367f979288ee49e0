/*
 * Generic adapter base: RecyclerView's create and bind calls are forwarded to the abstract
 * onCreateItemHolder and onBindItemHolder, and the count comes from the model list.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A RecyclerView adapter over a list of models; subclasses create and bind the rows.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * The caller's list itself is kept, not a copy, so changes to it show once the adapter is
     * notified.
     */
    protected ArrayList<T> listModels;
    protected LayoutInflater inflater;
    /**
     * Stored for subclasses to invoke from their rows; null until set.
     */
    protected OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(Context context, ArrayList<T> listModels) {
        this.context = context;
        this.listModels = listModels;
        // The inflater is built once from the given context and used for the rows.
        this.inflater = LayoutInflater.from(context);
    }

    public abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindItemHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return onCreateItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listModels != null ? listModels.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T model);
    }
}
