package com.cylara.news.interfaces;

import com.cylara.news.data.room.model.weather.TwcLocation;

/******************************************************************************
DESCRIPTION: A callback interface to receive location change notices from the database.
 ******************************************************************************/
public interface LocationTaskCallback
{
    /**
     * Called when a database task was successful
     * @param locations The location or locations affected in the database
     */
    void onTaskSuccess(TwcLocation... locations);

    /**
     * Called when a database task was not successful and an error needs to be reported
     * @param failReason Enum representing why the database operation failed
     */
    void onTaskFailed(FailReason failReason);

    /**
     * An enum representing the type of failures that can occur.
     */
    enum FailReason
    {
        /**
         * Reported when the caller hands the database task a null object instead of a location.
         */
        PROVIDED_OBJECT_NULL,
        ITEM_DOES_NOT_EXIST,            //Tried to edit something that doesn't exist in the database
        DATABASE_FULL,                  //Tried to add more entries than the database's constraints allow
        /**
         * The trailing comma is legal Java; a new reason can be added after it without touching
         * this line.
         */
        UNABLE_TO_DELETE,

    }

}
