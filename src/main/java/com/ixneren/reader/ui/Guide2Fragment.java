/*
 * Shows the second guide page. Tapping its button opens FrameActivity on the shelf tab and closes
 * the activity that hosts the guide.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnera.book.R;

public class Guide2Fragment extends Fragment {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    private void startAoYouActivity(){
        Intent gotoAoYouIntent = new Intent(this.getActivity(), FrameActivity.class);
        // CLEAR_TOP removes any activities above an existing FrameActivity in the task. The extra
        // carries BookShelfActivity's name, which FrameActivity maps to tab 0.
        gotoAoYouIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        gotoAoYouIntent.putExtra("tab_activity_id", BookShelfActivity.class.getSimpleName());
        startActivity(gotoAoYouIntent);
        // Finishing the host keeps the guide out of the back stack once the main screen opens.
        getActivity().finish();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.guide2_fragment, container, false);
        View gotoAoYou = v.findViewById(R.id.btn_goaoyou);
        gotoAoYou.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                startAoYouActivity();
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
