/*
 * Stands for an object at one level, held as an index into RmSession.LEVEL and dicomIdTags, and
 * named by an id. getValue looks first in its own cache and its parents' caches, then in a
 * reference composite, and last asks the server. Each server call takes a new tid from
 * session.service, sends one message and blocks on the matching response for that tid. Child
 * objects get this object as their parent and keep only the parent's composites whose id tag
 * matches their own. getImages streams the related image objects and turns each into one RmImage,
 * or one RmMFImage per frame.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectExt1;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class RmObject extends RmObjectBase implements DMiObjectExt1, DMTagValueInterface {

	RmObject parent;

	/**
	 * Indexed by level, so a child built with a parent must have a level between 0 and 3.
	 */
	final static DMTag dicomIdTags[] = new DMTag[4];
	static {
		dicomIdTags[0] = new DMTag(0x10, 0x0020);
		dicomIdTags[1] = new DMTag(0x20, 0x000D);
		dicomIdTags[2] = new DMTag(0x20, 0x000E );
		dicomIdTags[3] = new DMTag(0x08, 0x0018 );
	}

	RmSession session;

	/**
	 * Holds values for this level only; lookups walk the parent chain through cacheContains and
	 * cacheGet.
	 */
	final HashMap cache = new HashMap();

	int level;

	String id;

	RmComposite refComposite;
	/**
	 * Set by an unfiltered getComposites call or by the filtering in the constructor; refComposite
	 * is then its first entry.
	 */
	RmComposite[] composites;

	// set when this object really represents a multi frame file
	String filePath;

	private static final DMTag NOF = new DMTag(0x28, 0x08);


	public RmObject( RmSession session , int type, String id) {
		this.session = session;
		level = type;
		this.id = id;
	}

	/**
	 * Narrows the parent's composites to those whose id tag equals this object's. For example, a
	 * parent with 5 composites of which 2 match gives this object 2, with the first as
	 * refComposite. The getValue call here finds no refComposite yet, so it is answered from the
	 * parent caches or by the server.
	 */
	public RmObject( RmSession session, int type, String id, RmObject parent) {
		this(session,type,id);
		this.parent = parent;
		// preload UIDs for this object

		if ( parent != null) {

			if ( parent.composites != null ) {
				DMTag idTag = dicomIdTags[level];
				Object dicomId = getValue( idTag );
				ArrayList list = new ArrayList(parent.composites.length);
				for ( int i = 0; i < parent.composites.length; i++ ) {
					RmComposite rc = parent.composites[i];
					if ( dicomId.equals( rc.getValue( idTag ) ) ) {
						list.add( rc );
					}
				}
				if ( list.size() > 0 ) {
					composites = (RmComposite[]) list.toArray( new RmComposite[list.size()] );
					refComposite = composites[0];
				}
			}
			else
			if ( parent.refComposite != null ) {
				DMTag idTag = dicomIdTags[level];
				if ( getValue( idTag ).equals( parent.refComposite.getValue( idTag ) ) ) {
					refComposite = parent.refComposite;
				}
			}
		}

	}

	public String getType() {
		return RmSession.LEVEL[level];
	}

	public void addToCache(DMTag t, Object value) {
		cache.put( t, value );
	}

	/**
	 * True if this object or any ancestor has cached the tag.
	 */
	boolean cacheContains( DMTag tag ) {
		if( cache.containsKey( tag ) ) {
			return true;
		}
		if ( parent != null ) {
			if ( parent.cacheContains( tag ) ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Call only after cacheContains returned true; otherwise the walk reaches a null parent.
	 */
	private Object cacheGet( DMTag tag ) {
		if( cache.containsKey( tag ) ) {
			return cache.get( tag );
		}
		return parent.cacheGet( tag );
	}

	/**
	 * Replaces the value only where the tag is already cached, here and in every ancestor; it
	 * never adds a new entry.
	 */
	private void cacheResetSet( DMTag tag, Object value ) {
		if( cache.containsKey( tag ) ) {
			cache.put( tag,value );
		}
		if ( parent != null ) {
			parent.cacheResetSet( tag, value );
		}
	}

	/**
	 * Looks in the cache chain, then the reference composite, then the server. A server answer is
	 * cached on this object only.
	 */
	public Object getValue(DMTag tag) {
		if ( cacheContains(tag) ) {
			return cacheGet(tag);
		}
		if ( refComposite != null ) {
			return refComposite.getValue( tag );
		}
		Tap.log.warning( tag + " : not in cache" );
		RmQueryPacket qp = new RmQueryPacket( -1, id, level, tag, null );
		int tid = session.service.newTid();
		session.service.sendMsg(Msg.MSG_OGET_VALUE, tid, qp);
		Object o[] = (Object[]) session.service.waitForResponse(Msg.RSP_OGET_VALUE, tid);
		cache.put( tag, o[0] );
		return o[0];
	}

	/**
	 * Fills elements in place. Cached values are copied at once, and the rest go out in one batch.
	 * mustGet records which positions the batch answers fill in order. For example, with 3
	 * elements where only the middle one is missing, need holds 1 entry and v[0] goes to
	 * elements[1].
	 */
	public void getValues(DMElement elements[]) {
		DMElement need[] = new DMElement[ elements.length ];
		int count = 0;
		boolean mustGet[] = new boolean[elements.length];
		for ( int i = 0; i < elements.length; i++ ) {
			DMTag tag = new DMTag( elements[i].group, elements[i].element );
			if ( cacheContains(tag) ) {
				elements[i].value = cacheGet(tag);
			}
			else {
				need[ count++ ] = elements[i];
				Tap.log.warning( tag + " not in cache" );
				mustGet[i] = true;
			}
		}
		if ( count == 0 ) {
			return;
		}

		// Trims need to the missing count so the batch carries no null slots.
		if ( need.length != count ) {
			DMElement need2[] = new DMElement[count];
			System.arraycopy(need, 0, need2, 0, count);
			need = need2;
		}

		if ( refComposite != null ) {
			refComposite.getValues( need );
		}
		else {
			RmQueryPacket qp = new RmQueryPacket( -1, id, level, need, null );
			int tid = session.service.newTid();
			session.service.sendMsg(Msg.MSG_OGET_VALUES, tid, qp);
			Object values = session.service.waitForResponse(Msg.RSP_OGET_VALUES, tid);
			Object v[] = (Object[]) values;
			int k = 0;
			for ( int i = 0; i < elements.length; i++ ) {
				if ( mustGet[i] ) {
					elements[i].value = v[k++];
				}
			}
		}
	}

	/**
	 * Writes on the server first, then updates any cached copies so later reads see the new
	 * values.
	 */
	public void setValues(DMElement[] elements) {
		RmQueryPacket qp = new RmQueryPacket( -1, id, level, elements, null );
		int tid = session.service.newTid();
		session.service.sendMsg(Msg.MSG_OSET_VALUES, tid, qp );
		session.service.waitForResponse(Msg.RSP_OSET_VALUES, tid );
		for ( int i = 0; i < elements.length; i++ ) {
			DMTag tag = new DMTag( elements[i].group, elements[i].element );
			cacheResetSet( tag, elements[i].value);
		}
	}

	/**
	 * A cached list is filtered locally. Otherwise the server is asked, and only an unfiltered
	 * result is cached. refComposite becomes the first result even when a query was given.
	 */
	@Override
	public DMiComposite[] getComposites(DMQuery q) {
		if (composites != null) {
			if (q == null) {
				return composites;
			}

			ArrayList list = new ArrayList(composites.length);
			for (int i = 0; i < composites.length; i++) {
				RmComposite rc = composites[i];
				if (q.valid(rc)) {
					list.add(rc);
				}
			}
			return (DMiComposite[]) list.toArray(new DMiComposite[list.size()]);
		}

		RmQueryPacket qp = new RmQueryPacket( 0, id, level, null, qtoString(q) );
		int tid = session.service.newTid();
		session.service.sendMsg(Msg.MSG_OGET_COMP, tid, qp );
		Object o = session.service.waitForResponse(Msg.RSP_OGET_COMP, tid);
		String id[] = (String[]) o;
		RmComposite dmc[] = new RmComposite[id.length];
		for ( int i = 0; i < dmc.length; i++ ) {
			dmc[i] = (RmComposite) session.getComposite( id[i] );
		}
		if ( q == null ) {
			composites = dmc;
		}
		if ( dmc.length > 0 ) {
			refComposite = dmc[0];
		}
		return dmc;
	}

	/**
	 * Counts locally when the list is cached; otherwise it fetches the ids without caching them.
	 */
	public int getNumberOfComposites(DMQuery q) {
		if ( composites != null ) {
			int count = 0;
			for ( int i = 0; i < composites.length; i++ ) {
				if ( q == null || q.valid(composites[i]) ) {
					count++;
				}
			}
			return count;
		}
		RmQueryPacket qp = new RmQueryPacket( 0, id, level, null, qtoString(q) );
		int tid = session.service.newTid();
		session.service.sendMsg(Msg.MSG_OGET_COMP, tid, qp );
		Object o = session.service.waitForResponse(Msg.RSP_OGET_COMP, tid);
		String id[] = (String[]) o;
		return id.length;
	}

	private String qtoString(DMQuery q) {
		if(q==null) {
			return null;
		}
		return q.toString();
	}

	/**
	 * Related objects at a higher level get this object as parent and so share its cache. Those at
	 * a lower level get no parent but share its refComposite.
	 */
	public DMiObject[] getRelated(String ieType, DMQuery q) {
		int relLevel = RmSession.getLevel(ieType);
		RmQueryPacket qp = new RmQueryPacket( relLevel, id, level, null,  qtoString(q) );
		int tid = session.service.newTid();
		session.service.sendMsg(Msg.MSG_OGET_RELATED, tid, qp);
		Object o = session.service.waitForResponse(Msg.RSP_OGET_RELATED, tid);
		String id[] = (String[]) o;
		RmObject dmo[] = new RmObject[id.length];
		for ( int i = 0; i < dmo.length; i++ ) {
			dmo[i] = new RmObject( session, relLevel, id[i], relLevel > level ?this : null );
			if ( relLevel < level ) {
				dmo[i].refComposite = refComposite;
			}
		}
		return dmo;
	}

	/**
	 * Streams results: each response is a Vector of rows, and a null row ends the stream. A row is
	 * the id, then a file path for image rows whose length is the prefetch tag count plus 2, then
	 * one value per prefetch tag. For example, 3 prefetch tags and an image row of length 5 give
	 * the path at index 1 and the values at 2 to 4. If gotOne returns false, the request is
	 * cancelled and its pending responses are cleared.
	 */
	public void getRelated(String ieType, DMQuery q, final DMiObjectReceiver cb) {
		Tap.log.fine("getRelated(\"" + ieType + "\",\"" + q + "\",...");
		int tags[][] = null;

		int relLevel = RmSession.getLevel(ieType);
		// Asking for this object's own level just hands back this object when it passes the query.
		if (relLevel == level) {
			if (q == null || q.valid(this)) {
				cb.gotOne(this);
			}
			return;
		}

		tags = session.prefetch[relLevel];

		RmQueryPacket p = new RmQueryPacket(relLevel, id, level, tags, qtoString(q));
		final int tid = session.service.newTid();

		session.service.sendMsg(Msg.MSG_OGET_A_RELATED, tid, p);

		Object[] lastOarray = null;
		boolean cont = true;
		do {
			Object o = session.service.waitForResponse(Msg.RSP_OGET_A_RELATED, tid);
			Vector v = (Vector) o;
			Iterator iter = v.iterator();
			while (iter.hasNext() && cont) {
				lastOarray = (Object[]) iter.next();
				if (lastOarray != null) {
					String id = (String) lastOarray[0];
					RmObject obj = new RmObject(session, relLevel, id, relLevel > level ? this : null);
					if (relLevel < level) {
						obj.refComposite = refComposite;
					}

					int off = 1;
					if (tags != null) {
						if (tags.length + 2 == lastOarray.length && relLevel == RmSession.IMAGE) {
							obj.filePath = (String) lastOarray[1];
							off++;
						}
						for (int k = 0; k < tags.length; k++) {
							obj.addToCache(new DMTag(tags[k][0], tags[k][1]), lastOarray[k + off]);
						}
					}

					cont = cb.gotOne(obj);
				}
			}
		} while (lastOarray != null && cont);
		if (!cont) {
			session.service.sendMsg(Msg.MSG_OGET_A_CANCEL, tid, "");
			session.service.waitForResponse(Msg.RSP_SGET_A_CANCEL, tid);
			session.service.clearResponse(Msg.RSP_OGET_A_RELATED, tid);
		}
	}

	public int getNumberOfRelated(String ieType, DMQuery q) {
		int retLevel = RmSession.getLevel(ieType);
		RmQueryPacket qp = new RmQueryPacket( retLevel, id, level, null, qtoString(q) );
		int tid = session.service.newTid();
		session.service.sendMsg(Msg.MSG_OGET_NUMRELATED, tid, qp );
		Object o = session.service.waitForResponse(Msg.RSP_OGET_NUMRELATED, tid);
		return ((Integer) o).intValue();
	}

	public void delete() {
		RmQueryPacket qp = new RmQueryPacket(0, id, level, null, null);
		int tid = session.service.newTid();
		session.service.sendMsg(Msg.MSG_ODELETE, tid, qp);
		session.service.waitForResponse(Msg.RSP_ODELETE, tid);
	}

	public int getLock() {
		return DMObject.LOCK_NONE;
	}

	public void setLock(int lockType) {
	}

	public DMTag[] getTags() {
		return null;
	}

	public void attach() {
	}

	public void detach() {
	}


	// ~ DMiObject
	public String getID() {
		return id;
	}

	/**
	 * Built once from the related image objects; later calls only preload the images already
	 * built.
	 */
	public DMiImage[] getImages(DMTag[] tags) {

		if (images == null) {
			final ArrayList al = new ArrayList();
			getRelated( "image", null, new DMiObjectReceiver() {
				public boolean gotOne(DMiObject o) {
					int frames;
					Object value = o.getValue(NOF);
					if (null == value) {
						frames = 1;
					} else {
						String str = ((String) value).trim();
						// Surrounding spaces and a leading '+' are removed, and an empty value
						// counts as one frame. For example, " +3 " becomes 3, which yields
						// RmMFImage frames 0, 1 and 2.
						frames = str.length() == 0 ? 1 : Integer.parseInt(str.substring(str.charAt(0) == '+' ? 1 : 0));
					}
					if( frames == 1 ) {
						for (int i = 0; i < frames; i++) {
							al.add(new RmImage((RmObject) o, i));
						}
					} else {
						// Multi-frame images depend on the file path that getRelated reads from
						// the row.
						if (((RmObject) o).filePath == null) {
							throw new DMException("image object should have the filePath set");
						}
						for (int i = 0; i < frames; i++) {
							al.add(new RmMFImage((RmObject) o, i));
						}
					}
					return true;
				}
			});
			images = (DMiImage []) al.toArray(new DMiImage[al.size()]);
		}
		else {
			for ( int i = 0; i < images.length; i++ ) {
				images[i].preLoad();
			}
		}

		return images;
	}

	/**
	 * One aux object per type; the info passed on later calls for a type already present is
	 * ignored.
	 */
	HashMap auxMap = new HashMap();

	public DMAuxObject getAuxObject( String type, Properties info ) {
		if ( !auxMap.containsKey( type ) ) {
			RmAuxObject aux = new RmAuxObject( this, type, info );
			auxMap.put( type, aux );
		}
		return (DMAuxObject) auxMap.get( type );
	}

	/**
	 * The "loadComposite" message blocks until every unfiltered composite has loaded, then returns
	 * "OK"; any other message returns null.
	 */
	public Object send(String mesg[]) {
		if ( mesg.length > 0 && "loadComposite".equals(mesg[0]) ) {
			try {
				DMiComposite c[] = getComposites(null);
				for ( int i = 0; i < c.length; i++) {
					((RmComposite) c[i]).waitForComposite();
				}
				return "OK";
			} catch (InterruptedException e) {
				throw new DMException(e);
			}
		}
		return null;
	}

}
