// Replacement for the B4A library class InputDialog (not served): only its FileDialog, a file
// browser in an AlertDialog.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class InputDialog {
    public static class FileDialog {
        public int TextColor = Colors.Black;
        private String filePath = "", chosenName = "", fileFilter = "";
        private int backgroundColor;

        public void setFileFilter(String filter) {
            fileFilter = filter;
        }

        public void setScrollingBackgroundColor(int color) {
            backgroundColor = color;
        }

        public void setFilePath(String path) {
            filePath = path;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getChosenName() {
            return chosenName;
        }

        /**
         * Lists FilePath: ".." and folders open, a file is chosen (ChosenName, FilePath = its folder)
         * and closes the dialog with POSITIVE. On closing, dialog_result is raised with the returned
         * dialog as sender. A button with an empty text is not shown.
         */
        public Object ShowAsync(CharSequence title, String positive, String cancel, String negative, final BA ba, Bitmap icon, boolean cancelable) {
            final ArrayList<String> names = new ArrayList<String>();
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(ba.context, android.R.layout.simple_list_item_1, names) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView v = (TextView) super.getView(position, convertView, parent);
                    v.setTextColor(TextColor);
                    return v;
                }
            };
            ListView list = new ListView(ba.context);
            list.setBackgroundColor(backgroundColor);
            list.setAdapter(adapter);
            final int[] result = {DialogResponse.CANCEL};
            DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
            AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setView(list).setCancelable(cancelable);
            if (positive.length() > 0)
                b.setPositiveButton(positive, click);
            if (cancel.length() > 0)
                b.setNeutralButton(cancel, click);
            if (negative.length() > 0)
                b.setNegativeButton(negative, click);
            if (icon != null)
                b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
            final AlertDialog dialog = b.create();
            dialog.setOnDismissListener(d -> ba.raiseEvent(dialog, "dialog_result", result[0]));
            list.setOnItemClickListener((parent, view, position, id) -> {
                String name = names.get(position);
                File f = name.equals("..") ? new File(filePath).getParentFile() : new File(filePath, name);
                if (f.isDirectory()) {
                    filePath = f.getPath();
                    fill(names);
                    adapter.notifyDataSetChanged();
                } else {
                    chosenName = name;
                    result[0] = DialogResponse.POSITIVE;
                    dialog.dismiss();
                }
            });
            fill(names);
            Msgbox.track(dialog);
            dialog.show();
            return dialog;
        }

        /** The folder's entries, sorted; the filter is a comma-separated list of endings ("" = all). */
        private void fill(ArrayList<String> names) {
            names.clear();
            File dir = new File(filePath);
            String[] all = dir.list();
            if (all != null) {
                for (String n : all) {
                    if (fileFilter.length() == 0 || new File(dir, n).isDirectory() || matches(n))
                        names.add(n);
                }
            }
            Collections.sort(names);
            if (dir.getParentFile() != null)
                names.add(0, "..");
        }

        private boolean matches(String name) {
            for (String end : fileFilter.split(","))
                if (name.endsWith(end.trim()))
                    return true;
            return false;
        }
    }
}
