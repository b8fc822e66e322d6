/*
 * Edits five numbered notes, each with a text body and a name, stored in the private
 * SharedPreferences file "MEMO" under the keys TEXT1 to TEXT5 and NAME1 to NAME5. Field n selects
 * the current slot. The bv and bz buttons cycle n forward and backward, and lesen and schreiben
 * load or save that slot's text. The ok button appends its own label to the line under the cursor.
 * The soft keyboard is only ever toggled, through an() and aus(), and tastaturSichtbar is the sole
 * record of whether it should be showing.
 */
package com.example.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView text, name, nummer;
    private Button lesen, schreiben, clear, ok, bv, bz, plus, tast;
    /**
     * n is the 1-based slot number, kept in 1..5. namen is indexed with n-1, so only its first
     * five entries are read or written.
     */
    private int n=1;
    private String namen[]=new String[10];
    /**
     * tastatur is the user's keyboard setting from the tast button. tastaturSichtbar tracks whether the
     * keyboard is believed to be shown.
     */
    private boolean gespeichert=false,gross=false,tastatur=true,tastaturSichtbar=true;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        text = findViewById(R.id.text);
        text.setOnClickListener(this);
        text.setTextSize(14);
        lesen = findViewById(R.id.lesen);
        lesen.setOnClickListener(this);
        schreiben=findViewById(R.id.schreiben);
        schreiben.setOnClickListener(this);
        clear=findViewById(R.id.clear);
        clear.setOnClickListener(this);
        ok=findViewById(R.id.ok);
        ok.setOnClickListener(this);
        bv=findViewById(R.id.bv);
        bv.setOnClickListener(this);
        bz=findViewById(R.id.bz);
        bz.setOnClickListener(this);
        plus=findViewById(R.id.plus);
        plus.setOnClickListener(this);
        tast=findViewById(R.id.tast);
        tast.setOnClickListener(this);
        text = findViewById(R.id.text);
        text.setOnClickListener(this);
        name=findViewById(R.id.name);
        name.setOnClickListener(this);
        nummer=findViewById(R.id.nummer);
        nummer.setText(Integer.toString(n));
        // Every namen entry starts as null, so the names must be loaded before namen[0] is shown.
        // The lesen() call that follows fills the text for slot 1.
        namenLesen();
        name.setText(namen[0]);
        lesen();
    }
    /**
     * Inserts two spaces and the ok label at the end of the line holding the cursor. For example,
     * with text "ab\ncd" and the cursor at 1, the scan stops at the newline at 2. That gives str1
     * "ab" and str2 "\ncd", and the result is "ab  " plus the label plus "\ncd". It returns false,
     * changing nothing, only when the text is empty.
     */
    private boolean abhaken()
    {
        String str= text.getText().toString();
        String str1;
        String str2="";
        int max= str.length();
        if(max==0)
            return false;
        int pos;
        pos=text.getSelectionEnd();
        if(pos < max)
        {
            Character c=str.charAt(pos);
            // The inner bounds check keeps charAt in range. When pos reaches max, str2 stays empty
            // and the label goes at the very end.
            while(c!='\n' && pos < max)
            {
                pos++;
                if(pos < max)
                   c=str.charAt(pos);
            }
                str1=str.substring(0,pos);
                if(pos < max)
                    str2=str.substring(pos,max);



        }
        else
            str1=str;

        str=str1+"  "+ok.getText().toString()+str2;
        text.setText(str);

        if(tastaturSichtbar==true)
            aus();
        return true;
    }
    private void loeschen()
    {
        text.setText("");
    }
    /**
     * Writes only the current slot's name. If n were outside 1..5, nothing would be put, but
     * commit would still run.
     */
    private void nameSpeichern()
    {
        SharedPreferences pre=getSharedPreferences("MEMO",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pre.edit();
        if(n==1)
        editor.putString("NAME1", namen[0]);
        if(n==2)
            editor.putString("NAME2", namen[1]);
        if(n==3)
            editor.putString("NAME3", namen[2]);
        if(n==4)
            editor.putString("NAME4", namen[3]);
        if(n==5)
            editor.putString("NAME5", namen[4]);
        editor.commit();
    }
    /**
     * The name field is copied into namen before nameSpeichern runs, because that method reads
     * from the array. nameSpeichern commits its own editor before the text editor commits.
     */
    private void speichern()
    {

        SharedPreferences pre=getSharedPreferences("MEMO",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pre.edit();
        if(n==1)
            editor.putString("TEXT1", text.getText().toString());
        if(n==2)
            editor.putString("TEXT2", text.getText().toString());
        if(n==3)
            editor.putString("TEXT3", text.getText().toString());
        if(n==4)
            editor.putString("TEXT4", text.getText().toString());
        if(n==5)
            editor.putString("TEXT5", text.getText().toString());
        namen[n-1]=name.getText().toString();
        nameSpeichern();
        editor.commit();
    }
    private void namenLesen()
    {
        SharedPreferences pre=getSharedPreferences("MEMO",Context.MODE_PRIVATE);
        namen[0]=pre.getString("NAME1","");
        namen[1]=pre.getString("NAME2","");
        namen[2]=pre.getString("NAME3","");
        namen[3]=pre.getString("NAME4","");
        namen[4]=pre.getString("NAME5","");

    }
    /**
     * Replaces the text with the stored TEXTn, or with an empty string if that slot was never
     * saved. The name label is set by bv and bz, not here.
     */
    private void lesen()
    {
        SharedPreferences pre=getSharedPreferences("MEMO",Context.MODE_PRIVATE);
        if(n==1)
            text.setText(pre.getString("TEXT1",""));
        if(n==2)
            text.setText(pre.getString("TEXT2",""));
        if(n==3)
            text.setText(pre.getString("TEXT3",""));
        if(n==4)
            text.setText(pre.getString("TEXT4",""));
        if(n==5)
            text.setText(pre.getString("TEXT5",""));

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.lesen){
            lesen();

        }
        if(view.getId()==R.id.schreiben)
            speichern();
        if(view.getId()==R.id.clear)
            loeschen();
        if(view.getId()==R.id.ok)
            abhaken();

            // The slot wraps from 5 to 1, and bz below wraps from 1 to 5. Only the number and the
            // name change. The text keeps showing the previous slot until lesen is pressed.
            if(view.getId()==R.id.bv) {
                n++;
                if (n > 5)
                    n = 1;
                nummer.setText(Integer.toString(n));
                name.setText(namen[n - 1]);
            }
            if(view.getId()==R.id.bz) {
                n--;
                if (n < 1)
                    n = 5;
                nummer.setText(Integer.toString(n));
                name.setText(namen[n - 1]);
            }
        // Toggles the text size between 14 and 18, with gross remembering which size is set.
        if(view.getId()==R.id.plus)
        {
           if(gross==false)
           {
               text.setTextSize(18);
               gross=true;
           }
           else {
               text.setTextSize(14);
               gross=false;
           }

        }
        // Turning the setting off hides the keyboard if it is believed shown. Turning it on shows
        // the keyboard if it is believed hidden. The label " " or "T" shows the setting.
        if(view.getId()==R.id.tast)
        {
           if(tastatur==true)
           {
               tast.setText(" ");
               tastatur=false;
               if(tastaturSichtbar==true)
                   aus();
           }
           else
           {
               tast.setText("T");
               tastatur=true;
               if(tastaturSichtbar==false)
                   an();
           }
        }
        // The first tap on the text after a tap on the name saves that name. gespeichert then
        // stays true until the name is tapped again.
        if(view.getId()==R.id.text)
        {
            if(gespeichert==false)
            {
                namen[n - 1] = name.getText().toString();
                nameSpeichern();
                gespeichert=true;
            }
            if(tastaturSichtbar==true && tastatur==false)
                 aus();
            // With the keyboard setting on, tapping the text is taken to bring up the keyboard, so
            // only the flag is updated.
            if(tastatur==false)
                aus();
            else
                 tastaturSichtbar=true;

        }
        if(view.getId()==R.id.name)
        {
            // Marks the name as unsaved, so the next tap on the text stores it.
            gespeichert=false;
            if(tastatur==true)
                tastaturSichtbar=true;
        }
    }
    private void an()
    {
        // This is a toggle, so it shows the keyboard only if it is really hidden, as the flag
        // records.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        tastaturSichtbar=true;
    }
    /**
     * toggleSoftInput flips the keyboard rather than forcing a state, just as in an(). Only
     * tastaturSichtbar records which way it should now be, so calls must match that flag.
     */
    public void aus()
    {
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        tastaturSichtbar=false;
    }

}
