/*
 * Retrofit interface: getDatabase issues GET new_sms and parses the response into a list of
 * Database entries.
 */
package com.velrilia.bdlovesms;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PlaceHolder {

    @GET("new_sms")
    Call<List<Database>> getDatabase();

}
