package com.myapp.sirajganjcity;
// TEMPORARY SHELL
public class ViewPagerAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    public ViewPagerAdapter(android.content.Context c, java.util.List<String> l) {}
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup p, int t) { return new androidx.recyclerview.widget.RecyclerView.ViewHolder(new android.widget.ImageView(p.getContext())) {}; }
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder h, int p) {}
    public int getItemCount() { return 0; }
}
