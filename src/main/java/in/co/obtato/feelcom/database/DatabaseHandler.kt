/*
 * Copies a bundled SQLite file into place on first use, or when the file's stored user_version is
 * below the wanted one, and then opens the file read-only. After a copy the file is stamped with
 * the version, so later calls skip the copy.
 */
package `in`.co.obtato.feelcom.database

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import java.io.IOException

/**
 * Opens a database that ships in the app's assets (assets/databases/<name>). The file is copied to
 * the app's databases folder when it is absent there or of an older version than [version].
 */
class DatabaseHandler(private val context: Context, private val databaseName: String, private val version: Int) {

    @Throws(SQLException::class)
    fun openDataBase(): SQLiteDatabase? {
        val databaseFile = context.getDatabasePath(databaseName)
        // The lock is on the class, so no two handlers copy a file at the same moment, whichever
        // file each one is copying.
        synchronized(DatabaseHandler::class.java) {
            // Short-circuit evaluation means storedVersion only opens a file that exists; for
            // example, a stored version of 0 with a version of 1 forces a fresh copy.
            if (!databaseFile.exists() || storedVersion(databaseFile.path) < version) {
                try {
                    databaseFile.parentFile?.mkdirs()
                    context.assets.open("databases/$databaseName").use { input ->
                        databaseFile.outputStream().use { output -> input.copyTo(output) }
                    }
                } catch (error: IOException) {
                    // Removes a half-written copy so that the next call copies again instead of
                    // opening a broken file.
                    databaseFile.delete()
                    throw SQLException("Could not copy the database $databaseName", error)
                }
                // Writes version into the file, so the next call sees stored equal to version and
                // skips the copy.
                SQLiteDatabase.openDatabase(databaseFile.path, null, SQLiteDatabase.OPEN_READWRITE).use { it.version = version }
            }
        }
        return SQLiteDatabase.openDatabase(databaseFile.path, null, SQLiteDatabase.OPEN_READONLY)
    }

    private fun storedVersion(path: String): Int =
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { it.version }
}
