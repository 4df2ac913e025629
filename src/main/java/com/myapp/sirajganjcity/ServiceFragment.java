/*
 * Builds the service screen as a three-column grid. onCreateView inflates the layout, builds a
 * fixed list of label-and-icon Item entries, and hands the list with the context to
 * RecyclerAdapter, which fills the RecyclerView.
 */
package com.myapp.sirajganjcity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends Fragment {

    /**
     * Found in the inflated layout and given a grid layout manager before the adapter is attached.
     */
    private RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    /**
     * Rebuilt on every onCreateView call, so a recreated view always starts from the same full
     * list.
     */
    private List<Item> itemList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        recyclerView = view.findViewById(R.id.recycleView);

        // Three columns; entries fill the grid row by row in list order.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // Each entry pairs a label with a drawable resource. The insertion order below is the
        // order shown in the grid, so moving a line moves that tile.
        itemList = new ArrayList<>();
        itemList.add(new Item("তাতের তৈরি গামছা", R.drawable.gamsas));
        itemList.add(new Item("তাতের তৈরি লুঙ্গি", R.drawable.lungi));
        // Some labels are written as Unicode escapes and others as literal text; either way they
        // are ordinary Java string literals.
        itemList.add(new Item("\u09a4\u09be\u09a4\u09c7\u09b0 \u09a4\u09c8\u09b0\u09bf \u09b6\u09be\u09a1\u09bc\u09bf", R.drawable.sari));
        itemList.add(new Item("চাকরি", R.drawable.jb));
        itemList.add(new Item("শপিং মল", R.drawable.shopcart));
        itemList.add(new Item("আজকের সিরাজগঞ্জ", R.drawable.newspaper));
        itemList.add(new Item("শিক্ষক", R.drawable.teacher));
        itemList.add(new Item("ডাক্তার", R.drawable.medical));
        itemList.add(new Item("স্বেচ্ছাসেবী দল", R.drawable.cooperation));
        itemList.add(new Item("আইনজীবী", R.drawable.lawyer));

        itemList.add(new Item("সাংবাদিক", R.drawable.reporter));
        itemList.add(new Item("রক্ত দান", R.drawable.donor));
        itemList.add(new Item("থানা পুলিশ", R.drawable.office));

        itemList.add(new Item("হোটেল বুকিং", R.drawable.hotel));
        itemList.add(new Item("\u09ac\u09be\u09a1\u09bc\u09bf \u09ad\u09be\u09a1\u09bc\u09be", R.drawable.building));
        itemList.add(new Item("\u099c\u09ae\u09bf \u0995\u09cd\u09b0\u09af\u09bc \u09ac\u09bf\u0995\u09cd\u09b0\u09af\u09bc", R.drawable.investment));

itemList.add(new Item("হাসপাতাল", R.drawable.hospital));
        itemList.add(new Item("রেস্টুরেন্ট", R.drawable.diner));
        itemList.add(new Item("বাস-যানবাহন ", R.drawable.trainstation));
        itemList.add(new Item("\u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09b8\u09ae\u09af\u09bc\u09b8\u09c2\u099a\u09bf", R.drawable.train));
        itemList.add(new Item("অ্যাম্বুলেন্স", R.drawable.ambulance));
        itemList.add(new Item("\u09ab\u09be\u09df\u09be\u09b0 \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8", R.drawable.firetruck));

        itemList.add(new Item("মিস্ত্রী", R.drawable.mistri));
        itemList.add(new Item("জরুরী সেবা", R.drawable.helpline));
        itemList.add(new Item("গাছ-বাগান", R.drawable.gardening));

  itemList.add(new Item("\u09a1\u09be\u09af\u09bc\u0997\u09a8\u09bf\u09b8\u09cd\u099f\u09bf\u0995", R.drawable.dnsstic));
        itemList.add(new Item("পুরানো পণ্য", R.drawable.oldp));
        itemList.add(new Item("\u09ad\u09be\u09dc\u09be\u09df \u099a\u09be\u09b2\u09bf\u09a4", R.drawable.varai));
        itemList.add(new Item("\u09ac\u09bf\u09a6\u09cd\u09af\u09be\u09b2\u09df", R.drawable.scool));
        itemList.add(new Item("কলেজ", R.drawable.college));
        itemList.add(new Item("মাদ্রাসা", R.drawable.madrasa));
        itemList.add(new Item("উপজেলা", R.drawable.srgupozila));
        itemList.add(new Item("\u0987\u0989\u09a8\u09bf\u09df\u09a8", R.drawable.unipn));
        itemList.add(new Item("গ্রাম", R.drawable.landscape));

itemList.add(new Item("ফুড জোন", R.drawable.burger));

           itemList.add(new Item("উদ্যোক্তা", R.drawable.uddokta));

           itemList.add(new Item("ফ্রীলান্সার", R.drawable.freelan));

            itemList.add(new Item("\u09a6\u09b0\u09cd\u09b6\u09a8\u09c0\u09af\u09bc \u09b8\u09cd\u09a5\u09be\u09a8", R.drawable.place));
        itemList.add(new Item("\u09ac\u09bf\u09a6\u09cd\u09af\u09c1\u09ce\u00a0\u0985\u09ab\u09bf\u09b8", R.drawable.biddutoffice));
        itemList.add(new Item("অন্নান্য ই সেবা ", R.drawable.www));

        // The adapter gets the list built above, so entries must be added before this point to
        // appear.
        adapter = new RecyclerAdapter(getContext(), itemList);
        recyclerView.setAdapter(adapter);

        return view;
    }
}
