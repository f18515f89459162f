/*
 * Implements every query of the video DAO on a Room database. Most list readers wrap a bound
 * statement in an RxJava Observable that runs again whenever the watched table changes.
 * getRelatedVideos and the count methods wrap it in a Single, and the title search hands it to a
 * paged data source. Writes go through three adapters built once in the constructor. The inherited
 * favorite toggle reaches the database and the update adapter through the public fields. Each
 * reader maps cursor columns to entity setters by name, turning integer favorites into booleans
 * and NULL ids or view counts into null.
 */
package app.addon.dao;

import android.database.Cursor;

import com.tallatix.superminecraftmod.data.model.video.VideoCategoryEntity;
import com.tallatix.superminecraftmod.data.model.video.VideoEntity;

import androidx.room.util.CursorUtil;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class VideoDaoImpl extends VideoDao {
	/**
	 * Public so that VideoDao.toggleFavorite can run its query and transaction on it after casting
	 * to this class.
	 */
	public final RoomDatabase __db;
	public final androidx.room.EntityInsertionAdapter<VideoCategoryEntity> __insertionAdapterOfVideoCategoryEntity;
	public final androidx.room.EntityInsertionAdapter<VideoEntity> __insertionAdapterOfVideoEntity;
	/**
	 * Called from VideoDao.toggleFavorite to write back the flipped flag.
	 */
	public final androidx.room.EntityDeletionOrUpdateAdapter<VideoEntity> __updateAdapterOfVideoEntity;

	/**
	 * The adapters are built once, so each keeps one compiled statement and reuses it on every
	 * write.
	 */
	public VideoDaoImpl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfVideoCategoryEntity = new androidx.room.EntityInsertionAdapter<VideoCategoryEntity>(__db) {
			@Override
			public String createQuery() {
				// INSERT OR REPLACE makes a category that breaks a uniqueness constraint replace
				// the stored row instead of failing.
				return "INSERT OR REPLACE INTO `video_categories` (`url`,`title`) VALUES (?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, VideoCategoryEntity value) {
				// A null field is bound as SQL NULL because the framework's bindString throws on a
				// null value.
				if (value.getUrl() == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, value.getUrl());
				}
				if (value.getTitle() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.getTitle());
				}
			}
		};
		this.__insertionAdapterOfVideoEntity = new androidx.room.EntityInsertionAdapter<VideoEntity>(__db) {
			@Override
			public String createQuery() {
				// The nine bind positions below follow this column order exactly; adding or moving
				// a column means changing both.
				return "INSERT OR REPLACE INTO `videos` (`id`,`duration`,`image_url`,`thumbnail_url`,`title`,`url`,`views`,`category_url`,`favorite`) VALUES (?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, VideoEntity value) {
				if (value.getId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindLong(1, value.getId());
				}
				if (value.getDuration() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.getDuration());
				}
				if (value.getImageUrl() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.getImageUrl());
				}
				if (value.getThumbnailUrl() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, value.getThumbnailUrl());
				}
				if (value.getTitle() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, value.getTitle());
				}
				if (value.getUrl() == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, value.getUrl());
				}
				if (value.getViews() == null) {
					statement.bindNull(7);
				} else {
					statement.bindLong(7, value.getViews());
				}
				if (value.getCategoryUrl() == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, value.getCategoryUrl(
					));
				}
				// The flag is stored as 1 for true and 0 for false, which is what
				// getFavoriteVideos filters on.
				final int _tmp_1 = value.isFavorite() ? 1 : 0;
				statement.bindLong(9, _tmp_1);
			}
		};
		this.__updateAdapterOfVideoEntity = new androidx.room.EntityDeletionOrUpdateAdapter<VideoEntity>(__db) {
			@Override
			public String createQuery() {
				// All nine columns are set from the entity, but rows are matched on url and
				// category_url, not on id, so every row sharing that pair receives the same
				// values. OR REPLACE resolves a uniqueness clash by deleting the row that
				// conflicts.
				return "UPDATE OR REPLACE `videos` SET `id` = ?,`duration` = ?,`image_url` = ?,`thumbnail_url` = ?,`title` = ?,`url` = ?,`views` = ?,`category_url` = ?,`favorite` = ? WHERE `url` = ? AND `category_url` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, VideoEntity value) {
				if (value.getId() == null) {
					statement.bindNull(1);
				} else {
					statement.bindLong(1, value.getId());
				}
				if (value.getDuration() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.getDuration());
				}
				if (value.getImageUrl() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.getImageUrl());
				}
				if (value.getThumbnailUrl() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, value.getThumbnailUrl());
				}
				if (value.getTitle() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, value.getTitle());
				}
				if (value.getUrl() == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, value.getUrl());
				}
				if (value.getViews() == null) {
					statement.bindNull(7);
				} else {
					statement.bindLong(7, value.getViews());
				}
				if (value.getCategoryUrl() == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, value.getCategoryUrl(
					));
				}
				final int _tmp_1 = value.isFavorite() ? 1 : 0;
				statement.bindLong(9, _tmp_1);
				// Positions 10 and 11 repeat url and category_url for the WHERE clause. If either
				// is null the comparison with NULL matches no row and nothing is updated.
				if (value.getUrl() == null) {
					statement.bindNull(10);
				} else {
					statement.bindString(10, value.getUrl());
				}
				if (value.getCategoryUrl() == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11, value.getCategoryUrl(
					));
				}
			}
		};
	}

	/**
	 * Runs the inherited read, flip and write inside one outer transaction, so the read and the
	 * update commit together. The transaction begun in VideoDao nests inside this one, and its
	 * change is committed only when this outer one ends successfully. If the inherited call
	 * throws, endTransaction runs without the success mark and the change is rolled back.
	 */
	@Override
	public void toggleFavorite(final String url, final String category) {
		__db.beginTransaction();
		try {
			super.toggleFavorite(url, category);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public Observable<List<VideoEntity>> getVideos() {
		// Rows come sorted by category, then url, then id, capped at 500.
		final String _sql = "SELECT * FROM videos ORDER BY category_url, url, id LIMIT 500";
		// The statement is acquired once and reused on every run of the query, so it is released
		// only in finalize, not after each run.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// Passing "videos" makes Room run the query again and emit a fresh list each time that
		// table is written to; false means the query is not wrapped in a transaction.
		return RxRoom.createObservable(__db, false, new String[]{"videos"}, new Callable<List<VideoEntity>>() {
			@Override
			public List<VideoEntity> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
					final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
					final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
					final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
					final int _cursorIndexOfCategoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "category_url");
					final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
					// The list is sized to the cursor's row count, so it never needs to grow while
					// rows are added.
					final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final VideoEntity _item;
						final Long _tmpId;
						// id and views are read as nullable Longs so that a NULL column stays null
						// instead of becoming 0.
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
						// Any non-zero stored value maps to true, for example 1 gives true and 0
						// gives false.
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
				} finally {
					_cursor.close();
				}
			}

			// Returns the shared statement to Room's pool once the callable is garbage-collected.
			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	@Override
	public Observable<List<VideoEntity>> getVideosByCategory(final String category) {
		// A null category is bound as NULL, and category_url=NULL matches no row, so that case
		// emits an empty list.
		final String _sql = "SELECT * FROM videos WHERE category_url=? ORDER BY id";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (category == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, category);
		}
		return RxRoom.createObservable(__db, false, new String[]{"videos"}, new Callable<List<VideoEntity>>() {
			@Override
			public List<VideoEntity> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
					final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
					final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
					final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
					final int _cursorIndexOfCategoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "category_url");
					final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
					final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final VideoEntity _item;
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
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	@Override
	public Single<List<VideoEntity>> getRelatedVideos(final String categoryUrl, final String url) {
		// The query keeps rows in the given category, leaves out the row whose url equals the
		// given one, shuffles them and returns at most 20. A null in either argument makes the
		// WHERE clause NULL, so the result is empty.
		final String _sql = "SELECT url, * FROM videos WHERE category_url=? AND NOT (url=?) ORDER BY RANDOM(), id LIMIT 20";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		if (categoryUrl == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, categoryUrl);
		}
		_argIndex = 2;
		if (url == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, url);
		}
		// A Single runs the query once per subscription and does not watch the table, so later
		// writes do not produce a new list.
		return RxRoom.createSingle(new Callable<List<VideoEntity>>() {
			@Override
			public List<VideoEntity> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
					final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
					final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					// Both lookups use the name "url", so they give the same index and the two
					// setUrl calls below store the same value.
					final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
					final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
					final int _cursorIndexOfCategoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "category_url");
					final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
					final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final VideoEntity _item;
						final String _tmpUrl;
						_tmpUrl = _cursor.getString(_cursorIndexOfUrl);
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
						final String _tmpUrl_1;
						_tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl_1);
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
						_tmpFavorite = _tmp != 0;
						_item = new VideoEntity();
						_item.setUrl(_tmpUrl);
						_item.setId(_tmpId);
						_item.setDuration(_tmpDuration);
						_item.setImageUrl(_tmpImageUrl);
						_item.setThumbnailUrl(_tmpThumbnailUrl);
						_item.setTitle(_tmpTitle);
						_item.setUrl(_tmpUrl_1);
						_item.setViews(_tmpViews);
						_item.setCategoryUrl(_tmpCategoryUrl);
						_item.setFavorite(_tmpFavorite);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	@Override
	public Single<List<Integer>> countVideos() {
		// COUNT(*) always yields exactly one row, so the list holds one element, 0 when the table
		// is empty.
		final String _sql = "SELECT COUNT(*) FROM videos";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return RxRoom.createSingle(new Callable<List<Integer>>() {
			@Override
			public List<Integer> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final Integer _item;
						if (_cursor.isNull(0)) {
							_item = null;
						} else {
							_item = _cursor.getInt(0);
						}
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	@Override
	public Single<List<Integer>> countVideosByCategory(final String categoryUrl) {
		// A null category matches nothing, so the single count is 0.
		final String _sql = "SELECT COUNT(*) FROM videos WHERE category_url=?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (categoryUrl == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, categoryUrl);
		}
		return RxRoom.createSingle(new Callable<List<Integer>>() {
			@Override
			public List<Integer> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final Integer _item;
						if (_cursor.isNull(0)) {
							_item = null;
						} else {
							_item = _cursor.getInt(0);
						}
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	@Override
	public DataSource.Factory<Integer, VideoEntity> searchVideos(final String query) {
		// The argument is bound as is, so the caller must supply any wildcards; for example
		// "%cave%" matches the title "Big Cave Base", and SQLite's LIKE ignores ASCII case. GROUP
		// BY url leaves one row per url, whose other columns come from one row of that group.
		final String _sql = "SELECT DISTINCT * FROM videos WHERE title LIKE ? GROUP BY url ORDER BY category_url, url, id";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// A null query makes title LIKE NULL, which is never true, so the search returns no rows.
		if (query == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, query);
		}
		// Each create() builds a new paged source over the same bound statement. The paging
		// library calls it again whenever the previous source is invalidated by a write to videos.
		return new DataSource.Factory<Integer, VideoEntity>() {
			@Override
			public DataSource<Integer, VideoEntity> create() {
				return new VideoDataSource(this, __db, _statement, false, "videos");
			}
		};
	}

	@Override
	public Observable<List<VideoCategoryEntity>> getCategories() {
		// The list is sorted by category title and emitted again whenever video_categories is
		// written to.
		final String _sql = "SELECT * FROM video_categories ORDER BY title";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return RxRoom.createObservable(__db, false, new String[]{"video_categories"}, new Callable<List<VideoCategoryEntity>>() {
			@Override
			public List<VideoCategoryEntity> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final List<VideoCategoryEntity> _result = new ArrayList<VideoCategoryEntity>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final VideoCategoryEntity _item;
						final String _tmpUrl;
						_tmpUrl = _cursor.getString(_cursorIndexOfUrl);
						final String _tmpTitle;
						_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
						_item = new VideoCategoryEntity();
						_item.setUrl(_tmpUrl);
						_item.setTitle(_tmpTitle);
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	@Override
	public Single<List<Integer>> countCategories() {
		// COUNT(url) counts only rows whose url is not NULL, in one result row.
		final String _sql = "SELECT COUNT(url) FROM video_categories";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return RxRoom.createSingle(new Callable<List<Integer>>() {
			@Override
			public List<Integer> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final Integer _item;
						if (_cursor.isNull(0)) {
							_item = null;
						} else {
							_item = _cursor.getInt(0);
						}
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				_statement.release();
			}
		});
	}

	@Override
	public Observable<List<VideoEntity>> getFavoriteVideos() {
		// Only a stored value of exactly 1 matches; the adapters always write true as 1, so
		// favorites saved through them are included.
		final String _sql = "SELECT * FROM videos WHERE favorite = 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return RxRoom.createObservable(__db, false, new String[]{"videos"}, new Callable<List<VideoEntity>>() {
			@Override
			public List<VideoEntity> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
					final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
					final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
					final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
					final int _cursorIndexOfCategoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "category_url");
					final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
					final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final VideoEntity _item;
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
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				// Releases the statement once the callable is garbage-collected, as the other
				// readers do.
				_statement.release();
			}
		});
	}
}
