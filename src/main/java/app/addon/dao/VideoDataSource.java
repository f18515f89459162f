/*
 * Pages the results of the title search for a list. The LimitOffsetDataSource superclass runs the
 * bound query in LIMIT and OFFSET windows and invalidates itself when a table it was given
 * changes. convertRows turns each window's cursor into VideoEntity objects, using the same column
 * mapping as the DAO's readers.
 */
package app.addon.dao;

import android.database.Cursor;

import com.tallatix.superminecraftmod.data.model.video.VideoEntity;

import androidx.room.util.CursorUtil;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

public class VideoDataSource extends androidx.room.paging.LimitOffsetDataSource<VideoEntity> {
	/**
	 * The table names in tables are those the query reads; the caller passes "videos".
	 */
	public VideoDataSource(DataSource.Factory<Integer, VideoEntity> factory, RoomDatabase db, RoomSQLiteQuery sqLiteQuery, boolean inTransaction, String... tables) {
		// A true inTransaction would make the superclass run each count and page load inside a
		// transaction; the factory in VideoDaoImpl passes false.
		super(db, sqLiteQuery, inTransaction, tables);
	}

	/**
	 * The superclass calls this for every window it loads. The cursor arrives positioned before
	 * its first row, so moveToNext visits each row of the window once.
	 */
	@Override
	public List<VideoEntity> convertRows(Cursor cursor) {
		// Columns are found by name, so a missing column throws IllegalArgumentException when the
		// first page loads.
		final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
		final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
		final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
		final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_url");
		final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
		final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
		final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(cursor, "views");
		final int _cursorIndexOfCategoryUrl = CursorUtil.getColumnIndexOrThrow(cursor, "category_url");
		final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
		// The list holds only the rows of this window, at most the page size the paging library
		// asked for.
		final List<VideoEntity> _result = new ArrayList<VideoEntity>(cursor.getCount());
		while (cursor.moveToNext()) {
			final VideoEntity _item;
			final Long _tmpId;
			if (cursor.isNull(_cursorIndexOfId)) {
				_tmpId = null;
			} else {
				_tmpId = cursor.getLong(_cursorIndexOfId);
			}
			final String _tmpDuration;
			_tmpDuration = cursor.getString(_cursorIndexOfDuration);
			final String _tmpImageUrl;
			_tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
			final String _tmpThumbnailUrl;
			_tmpThumbnailUrl = cursor.getString(_cursorIndexOfThumbnailUrl);
			final String _tmpTitle;
			_tmpTitle = cursor.getString(_cursorIndexOfTitle);
			final String _tmpUrl;
			_tmpUrl = cursor.getString(_cursorIndexOfUrl);
			final Long _tmpViews;
			if (cursor.isNull(_cursorIndexOfViews)) {
				_tmpViews = null;
			} else {
				_tmpViews = cursor.getLong(_cursorIndexOfViews);
			}
			final String _tmpCategoryUrl;
			_tmpCategoryUrl = cursor.getString(_cursorIndexOfCategoryUrl);
			final boolean _tmpFavorite;
			final int _tmp;
			_tmp = cursor.getInt(_cursorIndexOfFavorite);
			// A non-zero stored favorite maps to true and 0 to false.
			_tmpFavorite = _tmp != 0;
			_item = new VideoEntity();
			_item.setId(_tmpId);
			_item.setDuration(_tmpDuration);
			_item.setImageUrl(_tmpImageUrl);
			_item.setThumbnailUrl(_tmpThumbnailUrl);
			_item.setTitle(_tmpTitle);
			_item.setUrl(_tmpUrl);
			_item.setViews(_tmpViews);
			_item.setCategoryUrl(_tmpCategoryUrl);
			_item.setFavorite(_tmpFavorite);
			_result.add(_item);
		}
		return _result;
	}
}
