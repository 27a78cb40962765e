/*
 * Runs a DICOM C-FIND as a service class user over one association at a time. The constructor
 * fixes the called and calling titles, host, port, presentation context and transfer syntaxes from
 * its arguments and global properties. makeAssociation then opens the socket and negotiates,
 * doFind sends one query and collects or forwards each pending match, and releaseAssociation or
 * abortAssociation closes the link. The socket and association fields are shared by these calls,
 * and both must be set before doFind. Results gathered by the one-argument doFind stay in a list
 * that the getters and dump methods read.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UID;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Acknowledge;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.DimseUtil;
import com.garberex.dicom.network.Reject;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.garberex.dicom.network.ResponsePolicy;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.util.dicom.SOPClassUtil;

import java.io.IOException;
import java.net.Socket;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;
import java.util.logging.Level;

/**
 * Class for Executing a C-Find on a server
 */
public class cfind {

    /**
     * These are the return codes of makeAssociation and doFind; a refused association and any find
     * status other than completed both map to NOT_OK.
     */
    public static final int OK    = 0;
    public static final int NOT_OK = 1;

    /**
     * <code>C_FIND_FAIL_RESOURCES</code> failure, out of resources
     */
    public static final int C_FIND_FAIL_RESOURCES = 0xA700;

    /**
     * <code>C_FIND_FAIL_MATCH</code> failure, identifier does not match
     * either a Patient or Study level entity
     */
    public static final int C_FIND_FAIL_MATCH = 0xA900;

    /**
     * <code>C_FIND_FAIL_PROCESS</code> failure, unable to process
     */
    public static final int C_FIND_FAIL_PROCESS = 0xCFFF;

    /**
     * <code>C_FIND_CANCEL</code> cancelled by user request
     */
    public static final int C_FIND_CANCEL = 0xFE00;

    /**
     * <code>C_FIND_COMPLETED</code> completed successfully
     */
    public static final int C_FIND_COMPLETED = 0x0000;

    /**
     * <code>C_FIND_PENDING_OK</code> pending, all matches returned
     */
    public static final int C_FIND_PENDING_OK = 0xFF00;

    /**
     * <code>C_FIND_PENDING_WARNING</code> pending, some matches
     * returned
     */
    public static final int C_FIND_PENDING_WARNING = 0xFF01;

    /**
     * <code>DATA</code> indicates command has a data set send after it
     */
    public static final Integer DATA = new Integer(0);

    /**
     * <code>NO_DATA</code> indicates command has no data set sent
     * after it
     */
    public static final Integer NO_DATA = new Integer(257);

    /**
     * Open association; it is null whenever no negotiated link exists, and it is cleared together
     * with socket.
     */
    Association as;
    
    /**
     * Source of message IDs; with range 100, each find request gets an ID from 0 to 99.
     */
    private Random rand         = new Random();
    private int range           = 100;
    /**
     * Read from global properties as each instance is built; a non-numeric value makes the
     * constructor throw NumberFormatException.
     */
    private int maxPduSize      = Integer.parseInt(
        Tap.getProperty("tap.dm.scu.cfindMaxPduSize", "16352"));
    private boolean debug       = Tap.getProperty("tap.dm.nw.debug",
                                    "false").equalsIgnoreCase("true");
    /**
     * The default of -1 is handed to NWUtils.getNWSocket; a socketTmo entry in the constructor's
     * properties replaces it.
     */
    private int socketTmo       = Integer.parseInt(
        Tap.getProperty("tap.dm.nw.socketTmo", "-1"));
    /**
     * Presentation context sent in the association request and in each find request, and compared
     * with the response's affected class; the constructor or setQueryRetrieveInfoModel may replace
     * this default.
     */
    private int pContext        = 4135;
    /**
     * Transfer syntaxes proposed with pContext; they are replaced from TransferParams or from the
     * cfindTS property.
     */
    private int[] tsids         = new int[]{8193, 8195};
    /**
     * Matches collected by the one-argument doFind; the list is cleared at the start of each such
     * call and read by the getters.
     */
    private Vector<DicomObject> vect = new Vector<DicomObject>();

    private Socket socket;
    private String called, calling, host;
    private int port;

    /**
     * The context is chosen before the transfer syntaxes: a DCUID of mwl in any case selects 4141,
     * otherwise the first parsed cfindContext entry wins. For example, prop holding TransferParams
     * but no socketTmo takes its syntaxes from TransferParams and keeps the global timeout.
     */
    cfind(String calledTitle, String calledHost, int port,
        String callingTItle, String DCUID, Properties prop) throws Exception {
        called      = calledTitle;
        calling     = callingTItle;
        this.host   = calledHost;
        this.port   = port;

        //Make the proper FIND context for the Data Center
        
        if ((DCUID != null) && (DCUID.equalsIgnoreCase("mwl"))){
            System.out.println("cfind - repository type is MWL.");
            setQueryRetrieveInfoModel
                (4141);
        } else {
            int[] cfindContext = SOPClassUtil.parseSOPClasses(Tap.getProperty("tap.dm.scu.cfindContext"));
            // The first entry of the list, if any, replaces the default context 4135.
            if ((cfindContext != null) && (cfindContext.length > 0)) {
               setQueryRetrieveInfoModel(cfindContext[0]);
            }
        }

        // Set TI's from properties if any available
        String tp = null;
        // Caller properties take precedence: TransferParams replaces the syntaxes and socketTmo
        // replaces the timeout.
        if (prop != null) {
            tp = prop.getProperty("TransferParams");
            if (tp != null) {
                tsids = networkSession.parseTransferParams(tp);
            }
            String tmo = prop.getProperty("socketTmo");
            if (tmo != null) {
                socketTmo = Integer.parseInt(tmo);
            }
        }
        
        // If using old configuration, parse transfer syntaxes
        if ((prop == null) || (tp == null)) {
           // Reached when no TransferParams were given; a null parse result keeps the current
           // syntaxes, so with no property set the default pair stays.
           int[] transferSyntaxes = SOPClassUtil.parseSOPClasses(Tap.getProperty("tap.dm.scu.cfindTS"));
           if (transferSyntaxes != null) {
              tsids = transferSyntaxes;
           }
        }
    }

    /**
     * Takes effect on the next makeAssociation, while doFind sends on whatever value is current,
     * so change it only while no association is open.
     */
    public void setQueryRetrieveInfoModel(int pContext){
        this.pContext = pContext;
    }

    public int getQueryRetrieveInfoModel(){
        return pContext;
    }
    
    /**
     * While both the socket and the association are set, this returns OK without negotiating
     * again. They are assigned before negotiation and cleared again on every NOT_OK path or
     * exception, so the next call opens a new connection.
     */
    public int makeAssociation() throws Exception{

      // An existing link is reused as is, without negotiating the current context again.
      if ((this.socket != null) && (as != null)){
          return OK;
      }
      
        //Construct and open a socket object using the host and port
        socket = NWUtils.getNWSocket(host, port, socketTmo);
        // The socket is opened outside the try, so if getNWSocket throws there is nothing to
        // close; from here on, accepted guards the finally block.
        boolean accepted = false;
        try {

        as = NWUtils.createAssociation(socket);

        // The request proposes exactly one presentation context, pContext with all of tsids, along
        // with the maximum PDU size.
        Request request=new Request();
        request.setCalledTitle(called);
        request.setCallingTitle(calling);

        request.setMaxPduSize(maxPduSize);
        request.addPresentationContext(pContext, tsids);

        if (debug) System.out.println(" Request Packet is \n" + request.toString());
        as.sendAssociateRequest(request);
        Response response = as.receiveAssociateResponse();
        if (debug) System.out.println(" Response Packet is \n" + response.toString());

        // Test associate response
        if (response instanceof Acknowledge) {
            Acknowledge ack = (Acknowledge) response;
            // Result 0 means the context was accepted; values 1 to 4 are the refusal reasons
            // logged below, and anything else is treated as unknown.
            int result = ResponsePolicy.getResultForAbstractSyntax(
                      request,ack, pContext);

            switch (result) {
            case 0:
                if (debug) System.out.println("C-FIND: Association accepted");
                // Setting accepted before returning keeps the finally block from closing the
                // socket on success.
                accepted = true;
                return OK;
            case 1:
                Tap.log.log(Level.WARNING, "C-FIND: user rejection of presentation context");
                return NOT_OK;
            case 2:
                Tap.log.log(Level.WARNING, "C-FIND: presentation context refused, no reason given");
                return NOT_OK;
            case 3:
                Tap.log.log(Level.WARNING, "C-FIND: abstract syntax not supported");
                return NOT_OK;
            case 4:
                Tap.log.log(Level.WARNING, "C-FIND: transfer syntaxes not supported");
                return NOT_OK;
            default:
                Tap.log.log(Level.WARNING, "C-FIND: Unknown Result for Abstract Syntax");
                return NOT_OK;
            }
         }
         else if (response instanceof Reject) {
             // A Reject or an Abort reply ends with the socket closed and both fields cleared by
             // the finally block.
             Tap.log.log(Level.WARNING, "C-FIND: association rejected: "+response);
             return NOT_OK;
         }
         else if (response instanceof Abort) {
             Tap.log.log(Level.WARNING, "C-FIND: association aborted: " + response);
             return NOT_OK;
         }
         else {
             // shouldn't get here
             Tap.log.log(Level.WARNING, "C-FIND: unknown error");
             return NOT_OK;
         }
        } finally {
            // Every NOT_OK return, and any exception after the socket was opened, lands here, so a
            // failed attempt never leaves a half-open link; an exception still propagates after
            // the close.
            if (!accepted) {
                socket.close();
                as = null;
                socket = null;
            }
        }
    }

    /**
     * This waits for the peer's release reply before closing. If either step throws, the socket
     * is still closed and both fields are cleared.
     */
    public void releaseAssociation() throws IOException, IllegalValueException {
       if ((this.socket != null) && (this.as != null)){
          try {
             as.sendReleaseRequest();
             as.receiveReleaseResponse();
          } finally {
             socket.close();
             as = null;
             socket = null;
          }
       }
    }

    /**
     * Sends an abort from the service user with no reason given, then closes the socket even if
     * sending fails; it does nothing when no association is open, so repeated calls are harmless.
     */
    public void abortAssociation() throws IOException {
       if ((this.socket != null) && (this.as != null)){
          try {
             as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
          } finally {
             socket.close(); 
             as = null;
             socket = null;
          }
       }
    }
    
    /**
     *  Executes a find request. A link to all results is returned by vect.
     *
     *@param  dataSet  Criteria for which images are returned
     *@return           Contains the status of the find request
     */
    public int doFind(DicomObject dataSet) {
        // Clearing first means vect holds only this query's matches; this receiver accepts every
        // match, so collection never stops early.
        vect.clear();
        DicomObjectReceiver r = new DicomObjectReceiver() {
            public boolean gotOne(DicomObject obj) {
                vect.add(obj);
                return true;
            }
        };
        return doFind(dataSet, r);
    }

    /**
     * Needs an open association from makeAssociation; with none, the null association fails inside
     * the try and surfaces as DMException, which is unchecked since it is not declared. If the
     * receiver returns false, collection ends early and, with the status still pending, the call
     * yields NOT_OK.
     */
    public int doFind(DicomObject dataSet, DicomObjectReceiver r) {
       try {
           // The message ID is random within 0 to 99, and the DATA flag marks that an identifier
           // follows the command.
           DicomObject req = DimseUtil.createFindRequest(new Integer(
                rand.nextInt(range)), new Integer(pContext), 
                new Integer(DATA));
            if (debug) {
                System.out.println("cfind: request:");
                req.dumpVRs(System.out);
                System.out.println("cfind: data:");
                dataSet.dumpVRs(System.out);
            }

           as.send(pContext, req, dataSet);

           // The first reply must be a C-FIND response for the same class; any other command or
           // class aborts the association before NOT_OK is returned.
           DicomObject res = as.receiveCommand();

           int commandfield = res.getI(3);

           // 0x8020 is the C-FIND-RSP command field
           if (commandfield != 0x8020) {
               Tap.log.log(Level.WARNING, "No C-FIND RESPONSE command field : "+Integer.toHexString(commandfield));
               this.abortAssociation();
               return NOT_OK;
           }

           String sopclass = res.getS(1);
           // A response with no affected class value skips this check.
           if ((sopclass != null) && (UID.getUIDEntry(sopclass).getConstant() !=
                pContext)) {
              Tap.log.log(Level.WARNING, "Affected SOP Class UID in C-FIND RESPONSE wrong: "+
                   sopclass);
              this.abortAssociation();
              return NOT_OK;
           }

           // Only the two pending values keep the loop going; each pending command is followed by
           // one data set and then the next command.
           int status = res.getI(9);

           while (((status == C_FIND_PENDING_OK) || (status == C_FIND_PENDING_WARNING)) &&
                (res != null)) {

               res = as.receiveData();

               // A null data set leaves res null, so the loop condition fails and the call ends
               // NOT_OK with the pending status. For example, pending, one match, pending, then a
               // null data set returns NOT_OK with one match delivered.
               if (res == null) continue;
               
               if (debug) {
                   System.out.println("C-FIND got one:");
                   res.dumpVRs(System.out);
               }
               if (! r.gotOne(res))
                     break;
               
               res = as.receiveCommand();

               status = res.getI(9);
           }

           if (debug) {
              // The count comes from vect, which only the one-argument form's receiver fills.
              System.out.println("C-FIND got " + vect.size()+" objects");
           }
           
           // Any final status other than success, including cancel, failure codes or a pending
           // status left by an early exit, returns NOT_OK; the association stays open for the
           // caller to release or abort.
           if (status == C_FIND_COMPLETED)
              return OK;
           else
              return NOT_OK;

       } catch (Exception ex) {
           Tap.log.log(Level.SEVERE, "Error during C-FIND: ", ex);
           throw new DMException(ex);
       }
    }

    /**
     *  Returns the SOP Instance UIDs of the matching records
     *
     *@return    String[]
     */
    public String[] getSOPInstanceUIDs() {
        // Each stored match's element 63 is cast to String in list order; an empty result gives an
        // empty array.
        String[] str = new String[vect.size()];
        for (int i = 0; i < str.length; i++) {
            str[i] = (String) vect.get(i).get(63);
        }
        return str;
    }
    
    /**
     *  Returns Array of Objects for debugging
     *
     *@return    DicomObject[]
     */

    public DicomObject[] getObjects(){
        // The new array holds the same object references, so later doFind calls do not change a
        // returned array, but edits to its objects show in vect.
        DicomObject[] obj = new DicomObject[vect.size()];
        for (int i = 0; i < obj.length; i++) {
            obj[i] = vect.get(i);
        }
        return obj;
    }

    /**
     *  Dumps all VRs from each record.
     *
     */
    public void dumpVRs() {
        for (int i = 0; i < vect.size(); i++) {
            System.out.println("");
            // A failure while dumping one record is printed, and the remaining records are still
            // dumped.
            try {
                vect.get(i).dumpVRs(System.out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  Dumps only sop instannce uid of each record
     *
     */
    public  void dumpSOPInstances() {
        for (int i = 0; i < vect.size(); i++) {
            try {
                System.out.println(vect.get(i).get(63));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens an association with context 4132 instead of the constructed one, runs one query with
     * one fixed value and six empty return keys, and prints the matched values.
     */
    public static void main(String[] args) {
        try {
            if (args.length < 4) {
                System.out.println("Usage: " + cfind.class.getName() +
                    " calledAE calledHost calledPort callingAE");
                return;
            }
            cfind cf = new cfind(args[0],args[1],Integer.parseInt(args[2]),args[3],null, null);
            // This is set before makeAssociation so that it is the context negotiated.
            cf.setQueryRetrieveInfoModel(4132);
            if (cf.makeAssociation() == OK){
                try {
                DicomObject dataSet = new DicomObject();

                System.out.println("Querying for all images on "+args[0]);
                dataSet.set(78, "IMAGE");
                dataSet.set(147, null);
                dataSet.set(148, null);
                dataSet.set(425, null);
                dataSet.set(426, null);
                dataSet.set(63, null);
                dataSet.set(430, null);
                if (cf.doFind(dataSet) == OK) {
                    System.out.println("C-FIND Successful");
                    System.out.println("Recieved SOP ID's:");
                    cf.dumpSOPInstances();
                    cf.releaseAssociation();
                } else {
                    System.out.println("C-FIND Failed");
                    cf.abortAssociation();
                }
                } finally {
                    // Runs on every path; after a release the fields are already null, so this
                    // abort does nothing, and after a failed find the second abort is skipped in
                    // the same way.
                    cf.abortAssociation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
