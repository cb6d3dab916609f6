/*
 * Shows drawable images from the images array and steps through them by horizontal swipes detected
 * in onTouchEvent. currentIndex drives both the ImageSwitcher step and the background of
 * selectedImage. Because the array has a single entry, every swipe hits a boundary and only shows
 * the toast.
 */
package com.zenvafen;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import unnamed.BaseActivity;

public class Preview extends BaseActivity {

    ImageSwitcher imageSwitcher;
    ImageView selectedImage;
    /**
     * One entry, so index 0 is the only valid position.
     */
    Integer [] images={
            R.drawable.preview
    };
    float touchStartX;
    /**
     * Starts at 0 as a default int field, which selects the first image in onCreate.
     */
    int currentIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        imageSwitcher=(ImageSwitcher)findViewById(R.id.imageSwitcher);
        selectedImage=(ImageView)findViewById(R.id.selected_image);

        selectedImage.setBackgroundResource(images[currentIndex]);
    }



    @Override
    public boolean onTouchEvent(MotionEvent touchEvent){
        switch(touchEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The x position of the touch-down is kept and compared with the x position at
                // lift-off.
                touchStartX=touchEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                float touchUp=touchEvent.getX();
                // a swipe to the left shows the next image, anything else the previous one
                if(touchStartX <= touchUp){
                    if(currentIndex>0){
                        imageSwitcher.showPrevious();
                        currentIndex--;
                        selectedImage.setBackgroundResource(images[currentIndex]);

                    }else
                        Toast.makeText(getApplicationContext(),
                                "No More Images To Swipe",Toast.LENGTH_SHORT).show();
                }
                else{
                    if(currentIndex< images.length- 1){

                        imageSwitcher.showNext();
                        currentIndex++;
                        selectedImage.setBackgroundResource(images[currentIndex]);

                    }else
                        Toast.makeText(getApplicationContext(),
                                "No More Images To Swipe",Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // Returning false reports the event as not consumed, whatever branch ran.
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes this screen, About is brought to the top with clear-top and
        // single-top flags.
        startActivity(new Intent(this, About.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) );

    }
}
