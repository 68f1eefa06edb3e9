/*
 * Shows a searchable list of countries with their international calling codes. Picking one ends
 * the hosting activity and returns the code as its result. LoadCountriesTask builds the list from
 * libphonenumber's supported regions on a background thread and sorts it by localized name. It
 * then makes filteredCountries point at that list and tells the load listener. The filter swaps
 * filteredCountries between the full list and matching subsets. Until loading ends,
 * filteredCountries is empty and the list shows no rows.
 */
package com.dorridex.whatslol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class CountryAdapter extends RecyclerView.Adapter implements Filterable {

    Context context;
    CountryLoadListener loadListener;
    /**
     * countries is filled off the main thread. filteredCountries is what gets bound and counted,
     * and it refers to countries itself whenever no query is active.
     */
    ArrayList<HashMap<String, String>> countries = new ArrayList<>();
    ArrayList<HashMap<String, String>> filteredCountries = new ArrayList<>();

    /**
     * context must be an Activity, because a row click casts it to set the result and finish.
     * Loading starts as soon as the adapter is built.
     */
    public CountryAdapter(Context context, CountryLoadListener loadListener) {

        this.context = context;
        this.loadListener = loadListener;

        new LoadCountriesTask().execute();
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_country_pick, parent, false);
        CountryViewHolder viewHolder = new CountryViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        CountryViewHolder holder = (CountryViewHolder) viewHolder;
        // String concatenation turns a missing map value into the text "null" rather than
        // throwing.
        String countryName = "" + filteredCountries.get(position).get("country_name");
        String countryCode = "" + filteredCountries.get(position).get("country_code");

        holder.nameView.setText(countryName);
        holder.codeView.setText(countryCode);
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // An empty query shows the full list. Otherwise the match is a case-insensitive
                // substring of the display name, so "ger" matches any name containing "Ger".
                // Runs on a worker thread, so the shown list is swapped only in publishResults.
                ArrayList<HashMap<String, String>> matches;
                if (constraint.toString().isEmpty()) {

                    matches = countries;

                } else {

                    ArrayList<HashMap<String, String>> tmpFiltered = new ArrayList<>();

                    for (HashMap<String, String> country: countries) {

                       String name = country.get("country_name");
                       if (name.toLowerCase().contains(constraint.toString().toLowerCase())) {

                           tmpFiltered.add(country);
                       }
                    }

                    matches = tmpFiltered;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                filteredCountries = (ArrayList<HashMap<String, String>>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {

        return filteredCountries.size();
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        TextView codeView;
        View rootView;

        public CountryViewHolder(View itemView) {
            super(itemView);

            this.nameView = itemView.findViewById(R.id.countryName);
            this.codeView = itemView.findViewById(R.id.countryCode);
            this.rootView = itemView.findViewById(R.id.root);

            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            int id = view.getId();

            switch (id) {

                case R.id.root:

                    // The code is read back from the bound TextView, for example "+49". It is
                    // returned under Intent.EXTRA_TEXT with RESULT_OK.
                    String countryCode = codeView.getText().toString();

                    Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, countryCode);
                    ((Activity)CountryAdapter.this.context).setResult(Activity.RESULT_OK, intent);
                    ((Activity)CountryAdapter.this.context).finish();

                    break;

                default: break;
            }
        }
    }

    private class LoadCountriesTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

            Set<String> setCodes = phoneUtil.getSupportedRegions();

            for (String iso: setCodes) {

                // getSupportedRegions yields two-letter region codes. A Locale with only that
                // region gives the country name in the device's language.
                String countryName = new Locale("", iso).getDisplayName(Locale.getDefault());
                // The numeric calling code gets a "+" prefix, so region DE becomes "+49".
                String callingCode = String.format("+%s", phoneUtil.getCountryCodeForRegion(iso));

                HashMap<String, String> map = new HashMap<>();
                map.put("country_name", countryName);
                map.put("country_code", callingCode);

                countries.add(map);
            }

            // String.compareTo orders by UTF-16 code units, so names that begin with accented
            // letters sort after all plain A–Z names.
            Collections.sort(countries, new Comparator<HashMap<String, String>>() {
                @Override
                public int compare(HashMap<String, String> first, HashMap<String, String> second) {

                    return first.get("country_name").compareTo(second.get("country_name"));
                }
            });

            return true;
        }

        @Override
        protected void onPostExecute(Boolean finished) {

            super.onPostExecute(finished);

            // Runs on the main thread, where the shown list is swapped and the adapter refreshed
            // once loading is done.
            filteredCountries = countries;
            notifyDataSetChanged();
            loadListener.onLoadFinished();
        }
    }

    /**
     * Called on the main thread once the country list is loaded and shown.
     */
    interface CountryLoadListener {

        void onLoadFinished();
    }
}
