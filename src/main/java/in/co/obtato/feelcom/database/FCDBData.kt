/*
 * Two flags that keep their last written value for the whole life of the process.
 */
package `in`.co.obtato.feelcom.database

/**
 * The outcome of the last database read: whether the database answered, and whether rows came back.
 */
object FCDBData {
    var dbOperationSuccess = false
    var recordsFound = false
}
