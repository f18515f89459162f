/*
 * Flips the favorite flag of one stored video. toggleFavorite first reads the row that matches the
 * given url and category, then builds an entity from it and negates its flag. It then writes the
 * whole entity back through the update adapter of VideoDaoImpl, so the read must finish, and its
 * cursor and statement be released, before the write begins. The abstract query methods declared
 * here are implemented in VideoDaoImpl.
 */
package app.addon.dao;

import android.database.Cursor;

import com.tallatix.superminecraftmod.data.model.video.VideoCategoryEntity;
import com.tallatix.superminecraftmod.data.model.video.VideoEntity;

import androidx.room.util.CursorUtil;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public abstract class VideoDao {

	public abstract Observable<List<VideoEntity>> getVideos();

	public abstract Observable<List<VideoEntity>> getVideosByCategory(String categoryUrl);

	public abstract Single<List<VideoEntity>> getRelatedVideos(String categoryUrl, String url);

	public abstract Single<List<Integer>> countVideos();

	public abstract Single<List<Integer>> countVideosByCategory(String categoryUrl);

	public abstract DataSource.Factory<Integer, VideoEntity> searchVideos(String title);

	public abstract Observable<List<VideoCategoryEntity>> getCategories();

	public abstract Single<List<Integer>> countCategories();

	public abstract Observable<List<VideoEntity>> getFavoriteVideos();

	/**
	 * Reads at most one row, flips its flag and writes it back; for example a stored favorite of 1
	 * is read as true, set to false and written back as 0. A second call restores the first value.
	 * The cast below throws ClassCastException for any subclass other than VideoDaoImpl.
	 */
	public void toggleFavorite(final String url, final String category) {
		// The only implementation is VideoDaoImpl; its database and update adapter are used directly
		final VideoDaoImpl dao = (VideoDaoImpl) this;
		final String _sql = "SELECT * FROM videos WHERE url=? AND category_url=? LIMIT 1";
		// The 2 is the number of placeholders; the url and category fill positions 1 and 2 in that
		// order.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		if (url == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, url);
		}
		_argIndex = 2;
		if (category == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, category);
		}
		// Room checks here that the caller is not inside a coroutine transaction before blocking
		// on a query.
		dao.__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(dao.__db, _statement, false, null);
		final VideoEntity video;
		try {
			// Each lookup throws IllegalArgumentException if the videos table has no column of
			// that name, so renaming a column breaks this method at run time.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
			final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
			final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
			final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
			final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
			final int _cursorIndexOfCategoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "category_url");
			final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
			// LIMIT 1 leaves at most one row; an empty cursor yields a null entity.
			if(_cursor.moveToFirst()) {
				final Long _tmpId;
				if (_cursor.isNull(_cursorIndexOfId)) {
					_tmpId = null;
				} else {
					_tmpId = _cursor.getLong(_cursorIndexOfId);
				}
				final String _tmpDuration;
				_tmpDuration = _cursor.getString(_cursorIndexOfDuration);
				final String _tmpImageUrl;
				_tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
				final String _tmpThumbnailUrl;
				_tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
				final String _tmpTitle;
				_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
				final String _tmpUrl;
				_tmpUrl = _cursor.getString(_cursorIndexOfUrl);
				final Long _tmpViews;
				if (_cursor.isNull(_cursorIndexOfViews)) {
					_tmpViews = null;
				} else {
					_tmpViews = _cursor.getLong(_cursorIndexOfViews);
				}
				final String _tmpCategoryUrl;
				_tmpCategoryUrl = _cursor.getString(_cursorIndexOfCategoryUrl);
				final boolean _tmpFavorite;
				final int _tmp;
				_tmp = _cursor.getInt(_cursorIndexOfFavorite);
				// Any non-zero stored value counts as favorite, so 1 reads as true and 0 as false.
				_tmpFavorite = _tmp != 0;
				video = new VideoEntity();
				video.setId(_tmpId);
				video.setDuration(_tmpDuration);
				video.setImageUrl(_tmpImageUrl);
				video.setThumbnailUrl(_tmpThumbnailUrl);
				video.setTitle(_tmpTitle);
				video.setUrl(_tmpUrl);
				video.setViews(_tmpViews);
				video.setCategoryUrl(_tmpCategoryUrl);
				video.setFavorite(_tmpFavorite);
			} else {
				video = null;
			}
		} finally {
			// The cursor is closed and the statement returned to Room's pool before the update
			// runs, even if reading a column throws.
			_cursor.close();
			_statement.release();
		}
		// No matching row, a null url or category among them: there is nothing to toggle.
		if (video == null) {
			return;
		}
		video.setFavorite(!video.isFavorite());
		dao.__db.assertNotSuspendingTransaction();
		dao.__db.beginTransaction();
		try {
			// The update matches rows on url and category_url, so it writes over the same row that
			// was read.
			dao.__updateAdapterOfVideoEntity.handle(video);
			dao.__db.setTransactionSuccessful();
		} finally {
			dao.__db.endTransaction();
		}
	}
}
