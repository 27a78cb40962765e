/*
 * Mirrors an image viewport across an XmSession connection, with the same class acting as either
 * client or server. On the client, setDataSet installs it as the session's handler and sends a
 * load request; later window changes and resizes go out as further requests. On the server,
 * setParent opens a local viewport in its own window. That viewport loads the named series,
 * applies the requested window and size, and on every paint sends its rendered picture back as a
 * JPEG. Every message is a 4-byte length counting the id byte plus payload, then that one-byte id,
 * then the payload; readMessage strips the length and processData dispatches on the id.
 */
package com.ge.med.terra.xpv.remote;

import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.clientServer.Utils;
import com.ge.med.terra.tap.util.clientServer.XmService;
import com.ge.med.terra.tap.util.clientServer.XmServiceAdapter;
import com.ge.med.terra.tap.util.clientServer.XmServiceStatus;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JFrame;

public class ClientViewport extends XpImageViewport implements XmService {
	private XmSession session_;
  /**
   * Message ids, written right after the 4-byte length header; both sides must agree on these
   * values.
   */
  static final byte LOAD_DATA_REQ = 1;
  static final byte WIN_MIN_MAX_REQ = 2;
  static final byte SIZE_CHANGE_REQ = 3;
  static final byte IMAGE_UPDATE_REP = 4;
  static final byte FRAME_INDEX_REQ = 5;
  /**
   * The last picture decoded from an IMAGE_UPDATE_REP, passed on to the current frame.
   */
  BufferedImage clientImage_;

  public ClientViewport() {
  	moreInit();
  }

	/**
	 * b holds one message without its length header, and pos indexes the id byte; each case reads
	 * its payload from the bytes after it.
	 */
	protected void processData(byte[] b, int pos) {
    switch(b[pos]) {
    case LOAD_DATA_REQ:
    	// The payload is the selection's ID string, decoded with the platform charset just as
    	// setDataSet encoded it. The first related series of that object supplies the server
    	// viewport's images.
    	String msg = new String(b, pos+1, b.length-pos-1);
      System.out.println("ClientViewport.readMessage()"+msg);
      DMSession dms = new DMSession(new String[]{"file", msg});
      DMObject [] selection = dms.getRelated("series");
      serverPort.setImages(selection[0].getImages(null));
      break;
    case WIN_MIN_MAX_REQ:
      pos++;
      // Two 8-byte doubles follow the id: min at pos+1 and max at pos+9, matching the 17-byte
      // length that setWinMinMax writes.
      double min = Utils.getDouble(b, pos);
      pos+=8;
      double max = Utils.getDouble(b, pos);
      serverPort.setWinMinMax(min, max);
      break;
    case SIZE_CHANGE_REQ:
      pos++;
      int w = Utils.getInt(b, pos);
      pos+=4;
      int h = Utils.getInt(b, pos);
      // Only the server side has a frame. The requested size becomes the viewport's preferred
      // size, and pack resizes the window to fit it.
      if(serverFrame!=null) {
      	System.err.println("set port size to "+w+"x"+h);
        serverPort.setPreferredSize(new Dimension(w, h));
        serverFrame.pack();
      }
      break;
    case IMAGE_UPDATE_REP:
    	pos++;
      // Everything after the id byte is one JPEG stream, as the server writes it.
      ByteArrayInputStream bis = new ByteArrayInputStream(b, pos, b.length-pos);
      ImageInputStream iis = null;
      try {
      	iis = ImageIO.createImageInputStream(bis);
      	// The shared reader is pointed at each new stream in turn; true marks the input as
      	// seek-forward-only.
      	jpegReader.setInput(iis, true);
        ImageReadParam param = jpegReader.getDefaultReadParam();
      	param.setDestination(null);
      	clientImage_ = jpegReader.read(0, param);
        XpImage frame = getFrame();
        if(frame!=null) {
        	System.err.println("updating image");
        	System.err.println( "image = "+clientImage_);
          ((RemoteImage)frame).setPixelData(clientImage_);
          refreshContents();
        }
      } catch (IOException e) {
				e.printStackTrace();
			} finally {
        if(iis!=null) {
          try { iis.close(); } catch (IOException e) { e.printStackTrace(); }
        }
      }
      break;
    }
  }

  /**
   * The first JPEG reader registered with ImageIO, taken once and reused for every incoming image;
   * next() throws if no such reader exists.
   */
  final Iterator readers = ImageIO.getImageReadersByFormatName("jpeg");
  final ImageReader jpegReader = (ImageReader) readers.next();

  short id_;
  ByteArrayOutputStream bos;
  /**
   * True once setParent has seen a server-side session; resize requests are sent only while this
   * is false.
   */
  boolean isServer;

  XpImageViewport serverPort;
  JFrame serverFrame;
  java.awt.image.BufferedImage buf;

	private void moreInit() {
		// Each client resize is reported so the server viewport can match it. Zero sizes are
		// skipped, and so are resizes before setDataSet has stored a session.
		addComponentListener(new ComponentAdapter(){
      public void componentResized(ComponentEvent e) {
        if(isServer == false) {
          final Dimension sz = getSize();
          if(sz.equals(new Dimension(0, 0)))
            return;
          if(session_==null)
            return;
          session_.writeMessage(new XmServiceAdapter(){
            public short getID() { return id_; };
            public int writeMessage(OutputStream os, short mid) throws IOException {
              System.err.println("changing size to "+sz);
              byte[] intb = new byte[4];
              // The header value 9 is the id byte plus two 4-byte ints. For example, an 800x600
              // view sends 9, 3, 800, 600, which is 13 bytes in all.
              Utils.putInt(intb, 0, 9); // length of message id plus payload
              os.write(intb);
              os.write(SIZE_CHANGE_REQ);
              Utils.putInt(intb, 0, sz.width);
              os.write(intb);
              Utils.putInt(intb, 0, sz.height);
              os.write(intb);
              return 4+1+4+4;
            }
          });
        }
      }
    });
	}

	public ClientViewport(String name) {
		super(name);
		moreInit();
	}

	/**
	 * Applies the window locally, then sends it to the server. session_ is set only by setDataSet,
	 * so this must run after it.
	 */
	public void setWinMinMax(final double min, final double max) {
    System.err.println("ClientViewport.setWinMinMax()");
    super.setWinMinMax(min, max);
    session_.writeMessage(new XmServiceAdapter() {
      public short getID() {
        return id_;
      };

      public int writeMessage(OutputStream os, short mid) throws IOException {
        byte[] head = new byte[4];
        // 17 = 1 id byte + 2 doubles of 8 bytes each; the return value also counts the header,
        // giving 21 bytes.
        Utils.putInt(head, 0, 17); // length of message id plus payload
        os.write(head);
        os.write(WIN_MIN_MAX_REQ);
        byte[] dbl = new byte[8];
        Utils.putDouble(dbl, 0, min);
        os.write(dbl);
        Utils.putDouble(dbl, 0, max);
        os.write(dbl);
        System.out.println(".writeMessage()client done");
        return head.length+1+8+8;
      }
    });
	}

	/**
	 * Stores the session and installs this viewport as its handler so replies reach readMessage,
	 * then asks the server to load the selection.
	 */
	public void setDataSet(XmSession session_, final DMObject selection) {
    this.session_ = session_;
    session_.installHandle(this);
    session_.writeMessage(new XmServiceAdapter() {
      public short getID() {
        return id_;
      };
      public int writeMessage(OutputStream os, short mid) throws IOException {
        String s = selection.getID();
        byte[] b = s.getBytes();
        byte[] head = new byte[4];
        // For an ID of 10 bytes, the header holds 11 and the method reports 4+1+10 = 15 bytes
        // written.
        Utils.putInt(head, 0, b.length+1); // length of message id plus payload
        os.write(head);
        os.write(LOAD_DATA_REQ);
        os.write(b);
        System.out.println(".writeMessage()client done");
        return head.length+1+b.length;
      }
    });
	}
	public void connectionLost() {
	}

	public XmServiceStatus getStatus() {
		return null;
	}

	public short getID() {
		return id_;
	}

	/**
	 * Reads the 4-byte length, then exactly that many bytes, and returns the total consumed
	 * including the header.
	 */
	public int readMessage(InputStream is) throws IOException {
		byte[] lenBuf = new byte[4];
    int len = Utils.readInt(is, lenBuf);
		byte[] buf = new byte[len];
    Utils.readFully(is, buf);
    processData(buf, 0);
    return 4+len;
	}

	public void setID(short id) {
		id_ = id;
	}

	public int writeMessage(OutputStream os, short mid) throws IOException {
		return 0;
	}

	/**
	 * For a client session, setup ends here. For a server session, the mirror viewport and its
	 * window are built once, on the first call.
	 */
	public void setParent(final XmSession parent) {
    isServer = !parent.isClient();
    if(!isServer)
      return;

    if (serverPort==null) {
      serverPort = new XpImageViewport() {
        public void paintComponent(Graphics g) {
          // The grayscale buffer is reallocated only when the viewport size has changed; otherwise
          // it is reused.
          if (buf == null || buf.getWidth() != getWidth() || buf.getHeight() != getHeight()) {
            buf = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_BYTE_GRAY);
          }
          Graphics2D g2 = buf.createGraphics();
          getMedicalImageVc().getImageVc().paint(g2);
          g2.dispose();
          g.drawImage(buf, 0, 0, null);
          if (bos == null)
            bos = new ByteArrayOutputStream(4 * 1024 * 1024);
          bos.reset();
          try {
            System.err.println("buf="+buf);
            ImageIO.write(buf, "jpeg", bos);
            final byte[] buf0 = bos.toByteArray();
            parent.writeMessage(new XmServiceAdapter() {
              public short getID() {
                return id_;
              }

              public int writeMessage(OutputStream os, short mid) throws IOException {
                byte[] head = new byte[4];
                // length of message id plus payload
                Utils.putInt(head, 0, 1+buf0.length);
                os.write(head);
                os.write(IMAGE_UPDATE_REP);
                os.write(buf0);
                System.err.println("writing image "+buf);
                System.err.println("compression len "+buf0.length);
                return 1+head.length+buf0.length;
              }
            });
            ImageIO.write(buf, "jpeg", new File("/abc.jpg"));
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      };
      serverPort.setAnnotationVisible(false);
      serverFrame = new JFrame();
      serverFrame.setContentPane(serverPort);
      // Starts at 512x512 until the client sends its own size.
      serverPort.setPreferredSize(new Dimension(512, 512));
      serverFrame.pack();
      serverFrame.setVisible(true);
    }
  }
}
