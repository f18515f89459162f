package app.addon.dao;

import android.database.Cursor;

import com.tallatix.superminecraftmod.data.model.video.VideoEntity;

import e.a.b.b.h.k_2;

import f.s.g_2;
import f.u.j_2;
import f.u.l_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged source for search results. It turns each page cursor into VideoEntity objects using the
 * same column mapping as the list queries.
 */
public class VideoDataSource extends f.u.u.a<VideoEntity> {
	/**
	 * The table names in strArr are those the query reads; the caller passes "videos".
	 */
	public VideoDataSource(g_2.a<Integer, VideoEntity> factory, j_2 db, l_2 sqLiteQuery, boolean inTransaction, String... strArr) {
		super(db, sqLiteQuery, inTransaction, strArr);
	}

	/**
	 * Maps one page. The loop starts with moveToNext, so it expects a cursor positioned before its
	 * first row and consumes it to the end. An empty page yields an empty list.
	 */
	@Override
	public List<VideoEntity> a(Cursor cursor) {
		// Column indexes are found by name, so the column order of the SELECT does not matter.
		final int _cursorIndexOfId = k_2.b(cursor, "id");
		final int _cursorIndexOfDuration = k_2.b(cursor, "duration");
		final int _cursorIndexOfImageUrl = k_2.b(cursor, "image_url");
		final int _cursorIndexOfThumbnailUrl = k_2.b(cursor, "thumbnail_url");
		final int _cursorIndexOfTitle = k_2.b(cursor, "title");
		final int _cursorIndexOfUrl = k_2.b(cursor, "url");
		final int _cursorIndexOfViews = k_2.b(cursor, "views");
		final int _cursorIndexOfCategoryUrl = k_2.b(cursor, "category_url");
		final int _cursorIndexOfFavorite = k_2.b(cursor, "favorite");
		final List<VideoEntity> _result = new ArrayList<VideoEntity>(cursor.getCount());
		while (cursor.moveToNext()) {
			final VideoEntity _item;
			final Long _tmpId;
			// id and views go through isNull so that a NULL column becomes a null Long instead of
			// a number.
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
			// favorite is stored as an integer, and any non-zero value maps to true.
			_tmp = cursor.getInt(_cursorIndexOfFavorite);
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
