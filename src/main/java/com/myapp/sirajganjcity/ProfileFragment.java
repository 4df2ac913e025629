/*
 * Shows the signed-in user's name and picture on a profile screen and turns each card in the
 * layout into a navigation action. onCreateView binds the views, reads the user id from the
 * MyAppPrefs preferences, fills the header through profileData and attaches the click listeners.
 * onResume calls profileData again so the header follows the profiles preferences whenever the
 * fragment returns. Cards open other activities, open an external Facebook page or group (app link
 * first, web address as fallback), or show a logout dialog that clears the logged-in flag and
 * restarts at LoginActivity.
 */
package com.myapp.sirajganjcity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends Fragment {

    /**
     * Each view field is bound in onCreateView and is valid only while that inflated view exists;
     * profileData writes into name and profileimg, so it must not run before they are bound.
     */
    private ConstraintLayout profileUpdateLayout, passUpdateLayout, adsUpdateLayout, fbPageCard, fbGroupCard, appDetailsCard, developerCard, logoutCard;
    private ImageView imageView2, bgImage;
    private TextView name;
    String userId;
    CircleImageView profileimg;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        profileimg = view.findViewById(R.id.profileimg);
        name = view.findViewById(R.id.name);
        profileUpdateLayout = view.findViewById(R.id.profileupdate);
        passUpdateLayout = view.findViewById(R.id.passUpdate);
        adsUpdateLayout = view.findViewById(R.id.adsUpdate);
        fbPageCard = view.findViewById(R.id.fbpage);
        fbGroupCard = view.findViewById(R.id.fbgroup);
        appDetailsCard = view.findViewById(R.id.appdel);
        developerCard = view.findViewById(R.id.developer);
        logoutCard = view.findViewById(R.id.logout);

        // The user id comes from MyAppPrefs, a different preferences file from the profiles file
        // that profileData reads; it falls back to "N/A" when no id was saved.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("user_id", "N/A");


        // Runs only after name and profileimg are bound above, because profileData writes straight
        // into them.
        profileData();

        //FaceBook Page Intent Work
        fbPageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pageId = "examplepage";
                openFacebookPage(pageId);
            }
        });

        //FaceBook Group Intent Work
        fbGroupCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the no-argument overload, which builds both addresses from its own fixed
                // group id.
                openFacebookGroup();
            }
        });

        adsUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create an Intent to navigate to AdsDetailsActivity
                Intent adsUpdateIntent = new Intent(getContext(), AdsDetailsActivity.class);
                startActivity(adsUpdateIntent);


            }
        });
        appDetailsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create an Intent to navigate to AppsDetailsActivity
                Intent appDetailsIntent = new Intent(getContext(), AppsDetailsActivity.class);
                startActivity(appDetailsIntent);
            }
        });

        developerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create an Intent to navigate to DeveloperActivity
                Intent appDetailsIntent = new Intent(getContext(), DeveloperActivity.class);
                startActivity(appDetailsIntent);
            }
        });

        logoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create and show the AlertDialog
                new AlertDialog.Builder(getContext())
                        .setTitle("Logout")
                        .setMessage("Are you sure you want to logout?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the isLoggedIn flag is set to false; user_id and the
                                // profiles entries stay in storage. apply() updates the in-memory
                                // preferences at once and writes to disk in the background, so
                                // LoginActivity already sees the new value.
                                SharedPreferences preferences = getContext().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("isLoggedIn", false);
                                editor.apply();
                                // LoginActivity is started before finish(), so the host activity
                                // leaves the back stack and Back cannot return to this profile.
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismiss the dialog
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });


        profileUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigate to UpdateProfileActivity
                Intent profileUpdateIntent = new Intent(getContext(), UpdateProfileActivity.class);
                startActivity(profileUpdateIntent);
            }
        });

        passUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigate to UpdatePasswordActivity
                Intent passUpdateIntent = new Intent(getContext(), UpdatePasswordActivity.class);
                startActivity(passUpdateIntent);
            }
        });


        return view;
    }

    private void openFacebookPage(String pageId) {
        try {
            // Try to open the Facebook app
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
            startActivity(intent);
        } catch (Exception e) {
            // If the Facebook app is not installed, open the page in a web browser
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageId));
            startActivity(intent);
        }
    }

    private void openFacebookGroup(String groupId) {
        try {
            // Try to open the Facebook app
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://group/" + groupId));
            startActivity(intent);
        } catch (Exception e) {
            // If the Facebook app is not installed, open the group in a web browser
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/" + groupId));
            startActivity(intent);
        }
    }


    /**
     * onResume runs each time the fragment comes back to the foreground, so values written to the
     * profiles preferences while another activity was on top appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reload the profile data
        profileData();
    }

    /**
     * Reads user_name and user_image_url from the profiles preferences, each defaulting to "N/A"
     * when absent, and writes them into the header; Glide shows the profile drawable until the
     * image loads. It needs an attached fragment, since getActivity and getContext are used
     * without checks.
     */
    public void profileData(){
        // Get shared preferences for profiles
        SharedPreferences sharedPreferencess = getActivity().getSharedPreferences("profiles", Context.MODE_PRIVATE);
        String userName = sharedPreferencess.getString("user_name", "N/A");
        String userImageUrl = sharedPreferencess.getString("user_image_url", "N/A");

        // Set name and profile image
        name.setText(userName);

        // Use Glide to set the profile image
        Glide.with(getContext())
                .load(userImageUrl)
                .placeholder(R.drawable.profile)
                .into(profileimg);


    }

    /**
     * Builds the app link and the web address from one group id so both point to the same group.
     * Unlike openFacebookPage, only ActivityNotFoundException switches to the web address; any
     * other exception from startActivity is not caught here.
     */
    private void openFacebookGroup() {
        String facebookGroupId = "1000000000000000";
        String groupUrl = "https://www.facebook.com/groups/" + facebookGroupId;
        String groupAppUrl = "fb://group/" + facebookGroupId;

        try {
            // Try to open the Facebook app
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(groupAppUrl));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If the Facebook app is not installed, open the group URL in a browser
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(groupUrl));
            startActivity(intent);
        }
    }


}
