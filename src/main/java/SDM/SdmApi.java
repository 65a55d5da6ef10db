package SDM;

import Auth.AuthException;
import Auth.AuthUtils;

import Dialogs.DiscoveryProgressDialog;
import Dialogs.UpdateFirmwareActivateDialog;

import SAL.SalException;

import PRITETIX.Pritetix;
import PRITETIX.PritetixException;
import PRITETIX.PritetixFunctionResult;
import PRITETIX.PritetixMessageInfo;

import Utils.CustomMsgBox;
import Utils.DiscoveryProgressHelper;
import Utils.Resource;
import Utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * SDM Application Programming Interface, inherits from PRITETIX the basic
 * functionality of the SDM Protocol. This class is used specifically for 
 * establishing a TCP/IP connection with and invoking functions on specific 
 * objects.  Objects are derived from "SdmMessage" and are defined to wrap 
 * specific PRITETIX messages as defined on the SDM Protocol specification.
 */
public class SdmApi extends Pritetix
{
	/**
	 * Timeouts are in milliseconds: 60 s to connect, 1 s per send, 120 s to wait for a response,
	 * 10 s between polls after a reset.
	 */
	private static final int CONNECT_TIMEOUT = 60000;
	private static final int SEND_TIMEOUT = 1000;
	private static final int RECEIVE_TIMEOUT = 120000;
	private static final int RESET_WAIT_TIME = 10000;

	private int domainHandle = 0;
	private int sequenceNumber = 0;
	private String host = "";

	/**
	 * One buffer serves every send and receive, so only one request/response exchange may use it
	 * at a time; the lock provides this.
	 */
	private byte[] msgBuffer = new byte[Pritetix.MAX_MSG_LEN];

	private boolean locked = false;
	
	private String userName;
	private byte[] passwordDigest;
	private byte accessLevel;
	boolean confirmed = false;

	/**
	 * Locks the Mutex.  Only used internally for internal synchronization 
	 * through the use of "lock" and "unlock" calls.
	 * 
	 * @see lock()
     * @see unlock()
	 */
	private synchronized void lock()
	{
		// Loops rather than waiting once, because a woken thread must find the flag clear before
		// taking it. Interrupts are ignored and the thread keeps waiting. The lock is not
		// reentrant, so a thread that already holds it and calls this again blocks forever; that
		// is why the *NoLock helpers exist.
		while(this.locked)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
			}
		}
		this.locked = true;
	}

	/**
	 * Unlocks the Mutex.  Only used internally for internal synchronization 
	 * through the use of "lock" and "unlock" calls.
	 * 
	 * @see lock()
     * @see unlock()
	 */
	private synchronized void unlock()
	{
		if(this.locked)
		{
			this.locked = false;
			// Wakes one waiter. That is enough because exactly one thread can take the freed lock.
			notify();
		}
	}

	/**
	 * Connect to a specified host. Host is the IP address on which to 
	 * establish the connection.
	 * 
	 * @param host The target host to connect to
	 * 
	 * @exception SalException Thrown if the connection fails.
	 */
	public void Connect(String host)
		throws SalException
	{
		this.host = host;
		// A new connection starts its sequence numbering again from zero.
		this.sequenceNumber = 0;
		super.Connect(this.host, Pritetix.PORT, CONNECT_TIMEOUT);
	}

	public boolean reconnect = true;

	/**
	 * Closes the connection, connects again to the last host and repeats the 
	 * last login; only if reconnect is enabled.
	 * 
	 * @exception AuthException Thrown immediately if and only if authentication process fails
	 * 
	 * @exception PritetixException Thrown immediately if and only if TCP/IP connection fails
	 * 
	 * @exception SalException Thrown immediately if and only if there is a TCP/IP connection Error Status
	 */
	public void Reconnect()
			throws SalException, PritetixException, AuthException
	{
		// loginNoLock clears this flag while a login runs, so a reconnect requested during login
		// does nothing.
		if (reconnect)
		{
			Close();
			Connect(host);
			
			// Repeats the login with the digest saved by the last successful login, without taking
			// the lock.
			loginNoLock(userName, passwordDigest);
		}
	}

	/**
	 * Sends request to the target device.
	 * 
	 * @param req The request to send
	 * 
	 * @exception PritetixException Thrown immediately if, and only if, there is a
	 * "Failed" connection.
	 */
	public void SendRequest(PritetixMessageInfo req)
			throws PritetixException
	{
		// Every request gets the next sequence number and the current domain handle before it goes
		// out.
		this.sequenceNumber = Pritetix.GetNextSequenceNumber(this.sequenceNumber);
		req.DomainHandle = this.domainHandle;
		req.SequenceNumber = this.sequenceNumber;
		req.AsyncInfo.Init(0,SEND_TIMEOUT);
		super.SendMessage(msgBuffer, req, SEND_TIMEOUT);
	}

	/**
	 * Receives response from a request to the target device.
	 * 
	 * @param req The request from which a response will be generated.
	 * @param res The response generated from the request.
	 * 
	 * @exception PritetixException Thrown immediately if, and only if, there is a
	 * "Failed" connection.
	 */
	public void ReceiveResponse( PritetixMessageInfo req, PritetixMessageInfo res)
			throws PritetixException
	{
		res.AsyncInfo.Init(0, RECEIVE_TIMEOUT);
		super.ReceiveResponse(msgBuffer, req, res, RECEIVE_TIMEOUT);
	}

	/**
	 * Sets a "Domain Handle" type specific to SDM, defaults to 0.
	 * 
	 * @param domainHandle The new "Domain Handle".
	 */
	public void SetDomainHandle(int domainHandle)
	{
		lock();
		this.domainHandle = domainHandle;
		unlock();
	}

	/**
	 * Retrieves the current set "Domain Handle" type for this connection.
	 * 
	 * @return The currently set "Domain Handle". 
	 */
	public long GetDomainHandle()
	{
		return this.domainHandle;
	}

	/**
	 * Attempt to Get SdmMessage 
	 * 
	 * @param msg SdmMessage to get
	 * 
	 * @exception PritetixException Thrown immedately if there is a problem with
	 * the receiving the response  0r sending the request.
	 */
	public void Get(SdmMessage msg)
		throws PritetixException
	{
		lock();
		
		try
		{
			getNoLock(msg); 
		}
		finally
		{
			unlock();
		}
	}

	/**
	 * Caller must hold the lock. The optional count exchange runs first. The data exchange runs
	 * only when the count is above zero, so a zero count sends no second request and skips
	 * ValidateResponse.
	 */
	private void getNoLock(SdmMessage msg)
			throws PritetixException
	{
		PritetixMessageInfo messageInfo;

		messageInfo = msg.GetCountOperands();
		if(null != messageInfo)
		{
			SendRequest(messageInfo);
			ReceiveResponse(messageInfo, msg);
		}

		if(msg.GetCount() > 0)
		{
			messageInfo = msg.GetRequestOperands();
			SendRequest(messageInfo);

			// Response operands are prepared before the receive so the reply has somewhere to
			// land.
			msg.GetResponseOperands();
			ReceiveResponse(messageInfo, msg);
			msg.ValidateResponse();
		}
	}

	/**
	 * Attempt to reset a SAS Expander.
	 * 
	 * @param sasAddress SAS Address of the Expander that is going to be reset
	 * @param resetInterface interface that receives notifications from the 
	 * asynchronous reset thread
	 * 
	 * @return function result
	 * 
	 * @exception PritetixException Thrown immedately if there is a problem with
	 * the receiving the response  0r sending the request.
	 */
	public int Reset(long sasAddress, SdmResetInterface resetInterface)
			throws PritetixException, SdmOperationAbortException
	{
		int functionResult = 0;
		SdmResetWaitThread resetWaitThread = null;

		lock();

		try
		{
			if(null != resetInterface)
			{
				resetInterface.SetMessage(0);
			}
			
			SdmReset sdmReset = new SdmReset(sasAddress);
			getNoLock(sdmReset);
			functionResult = sdmReset.FunctionResult;

			if(functionResult == 0)
			{
				// The poller calls getNoLock while this thread holds the lock and only sleeps. No
				// other caller can use the connection until polling ends.
				resetWaitThread = new SdmResetWaitThread(sasAddress);

				long startTime = System.currentTimeMillis();

				if(null != resetInterface)
				{
					resetInterface.SetMessage(1);
					resetInterface.SetElapsedTime(0);
				}

				while(resetWaitThread.isRunning())
				{
					try { Thread.sleep(500); } catch (InterruptedException e) { }
					if(null != resetInterface)
					{
						// Whole seconds since the reset was accepted, e.g. 2600 ms elapsed reports
						// 2.
						resetInterface.SetElapsedTime((int)((System.currentTimeMillis() - startTime)/1000));
					}
				}

				if(null != resetWaitThread.pritetixExSave)
				{
					// Rethrows error code 1 or 2 saved by the poller, in this caller's thread.
					throw resetWaitThread.pritetixExSave;
				}
			}
			else if(functionResult == PritetixFunctionResult.DISCOVERY_IN_PROGRESS)
			{
				new DiscoveryProgressDialog();
			}			
		}
		catch (SdmOperationAbortException ex)
		{
			// The poller is stopped and awaited before the lock is released in finally, so its
			// requests never overlap another caller's.
			if((null != resetWaitThread) && resetWaitThread.isRunning())
			{
				if(null != resetInterface)
				{
					resetInterface.SetMessage(2);
				}
				resetWaitThread.abort(); // abort the thread

				// Wait for the abort to process.
				while(resetWaitThread.isRunning())
				try	{ Thread.sleep(100); } catch (InterruptedException e) {	}
			}
			throw ex;
		}
		finally
		{
			unlock();
		}

		return functionResult;
	}

	// Polls the expander in the background until it answers after a reset.
	class SdmResetWaitThread implements Runnable 
	{
		long sasAddress = 0;
		volatile Thread resetWaitThread = null;
		volatile PritetixException pritetixExSave = null;

		SdmResetWaitThread(long sasAddress) 
		{
			// The thread starts as soon as the object is built. It clears this field when run
			// ends, and isRunning reports on that field.
			this.resetWaitThread = new Thread(this);
			this.sasAddress = sasAddress;
			this.resetWaitThread.start();
		}

		void abort()
		{
			if(null != this.resetWaitThread)
			{
				this.resetWaitThread.interrupt();
			}
		}

		boolean isRunning()
		{
			return(null != resetWaitThread);
		}

		public void run()
		{
			System.out.println(this.resetWaitThread.getName()+"started");
			boolean resetDone = false;
			boolean aborted = false;

			SdmGetExpander sdmGetExpander = new SdmGetExpander(this.sasAddress);
			// Stops on a successful poll, on interrupt, or after saving error code 1 or 2. Any
			// other error keeps it polling.
			while((!resetDone) && (!aborted) && (null == this.pritetixExSave))
			{
				try 
				{
					// Wait before each poll of the expander.
					Thread.sleep(RESET_WAIT_TIME);
					sdmGetExpander.Init();
					getNoLock(sdmGetExpander);
					if(sdmGetExpander.FunctionResult == 0)
					{
						resetDone = true;
					}
					else
					{
						// Start over with a new request to clear
						// old status.
						sdmGetExpander = new SdmGetExpander(this.sasAddress);
					}
				}
				catch (InterruptedException ex) 
				{
					aborted = true;
				}
				catch (PritetixException pritetixEx)
				{
					switch(pritetixEx.GetErrorCode()) 
					{
						case 1 :
						case 2 :
							pritetixExSave = pritetixEx;
							break;

						default:
							// Other errors: mark the request as failed and keep polling.
							sdmGetExpander.FunctionResult = 2;
							break;
					}
				}
			}
			System.out.println(this.resetWaitThread.getName()+"exited");
			// Must stay the last step: once it is null, Reset stops waiting and reads pritetixExSave,
			// which is already set by then.
			this.resetWaitThread = null;
		}
	}

	/**
	 * Gets the firmware version of a SAS Expander.
	 * 
	 * @param sasAddress SAS Address of the Expander from which to get the version.
	 * 
	 * @return A PritetixGetFirmwareVersion with the firmware version field filled 
	 * with the current version number.
	 * 
	 * @exception PritetixException Thrown immediately if there is a problem with
	 * the receiving the response  0r sending the request.
	 */
	public SdmGetFirmwareVersion GetFirmwareVersion(long sasAddress)
			throws PritetixException 
	{
		SdmGetFirmwareVersion sdmGetFirmwareVersion = new SdmGetFirmwareVersion(sasAddress);
		this.Get(sdmGetFirmwareVersion);

		if(sdmGetFirmwareVersion.FunctionResult == PritetixFunctionResult.FW_VER_NOT_FOUND)
		{
			// Report an empty version instead of this error
			sdmGetFirmwareVersion.Version[0] = '\0';
			sdmGetFirmwareVersion.FunctionResult = 0;
		}
		if(sdmGetFirmwareVersion.FunctionResult == PritetixFunctionResult.EXPANDER_NOT_FOUND)
		{
			// Report an empty version instead of this error
			sdmGetFirmwareVersion.Version[0] = '\0';
			sdmGetFirmwareVersion.FunctionResult = 0;
		}
		return sdmGetFirmwareVersion;
	}

	/**
	 * Attempts to update firmware on a SAS Expander.
	 * 
	 * @param sasAddress SAS Address of the Expander to be updated.
	 * @param fileName The name of the firmware image file to update the Expander with.
	 * @param updateInterface interface that receives notification from the 
	 * update firmware process.
	 * 
	 * @return result
	 * 
	 * @exception PritetixException Thrown immedately if there is a problem with
	 * the receiving the response  0r sending the request.
	 * FileNotFoundException if the firware image file is not found.
	 */
	public int UpdateFirmware(long sasAddress,
			String fileName,
			SdmProgressInterface updateInterface)
					throws PritetixException, FileNotFoundException, java.io.IOException, 
					SdmOperationAbortException
	{
		FileInputStream fileInputStream;
		SdmUpdateFirmwareInit sdmUpdateFirmwareInit;
		SdmUpdateFirmware sdmUpdateFirmware;
		SdmUpdateFirmwareInfo sdmUpdateFirmwareInfo = new SdmUpdateFirmwareInfo();
		int updateSuccess = 0; 
		boolean fileError = false;
		confirmed = false;

		lock();

		try 
		{
			if(null != updateInterface)
			{
				updateInterface.SetProgress(0);
				updateInterface.SetMessage(4);
			}

			File fwBinFile = new File(fileName);
			fileInputStream = new FileInputStream(fwBinFile);
			// The whole image is held in memory; its length is also the size announced to the
			// expander.
			int fileBytes = (int)fwBinFile.length();
			byte[] fwBin = new byte[fileBytes];

			fileInputStream.read(fwBin);
			fileInputStream.close();

			sdmUpdateFirmwareInit = new SdmUpdateFirmwareInit(sasAddress, fileBytes);
			sdmUpdateFirmware = new SdmUpdateFirmware(fwBin);
			DiscoveryProgressHelper.isDiscoveryInProgress = false;

			// Firmware version from bytes 36..39 of the image,
			// byte 39 comes first
			byte[] byteimageVersionArray = new byte[12];
			String strimageVersionArray = "";
			if(fwBin.length > 39)
			{
				strimageVersionArray =   
					(fwBin[39]&0xff) + "." + (fwBin[38]&0xff) + "." +      
					(fwBin[37]&0xff) + "." + (fwBin[36]&0xff);
				int i=0;

				//  Bytes 4 ~ 7, reversed
				for ( int x=7; x >= 4; x-- )
				{
					byteimageVersionArray[i] = fwBin[x];
					i++;
				}

				//  Bytes 8 ~ 11, reversed
				for ( int x=11; x >= 8; x-- )
				{
					byteimageVersionArray[i] = fwBin[x];
					i++;
				}

				//  Bytes 12 ~ 15, reversed
				for ( int x=15; x >= 12; x-- )
				{
					byteimageVersionArray[i] = fwBin[x];
					i++;
				}

			}

			if(null != updateInterface)
			{
				updateInterface.SetTotal(fileBytes);
				updateInterface.SetNewVersion(strimageVersionArray);
			}

			getNoLock(sdmUpdateFirmwareInit);
			updateSuccess = sdmUpdateFirmwareInit.FunctionResult;
			if(updateSuccess == 0)
			{      		

				// Check Firmware Signature          
				String strExpanderFirmwareSignatureTarget;// from the image file
				String strExpanderFirmwareSignatureExpander = "";          

				strExpanderFirmwareSignatureTarget = StringUtils.ByteArrayToHexStringWithOutSpace(byteimageVersionArray);          

				//Firmware signature of Expander
				for ( int x=0; x < sdmUpdateFirmwareInit.ExpanderFwSignature.length; x++ )              
					strExpanderFirmwareSignatureExpander += String.format("%08x", sdmUpdateFirmwareInit.ExpanderFwSignature[x]);  
				// Image signature bytes 7..4, 11..8, 15..12 as hex must match the expander's
				// signature, ignoring case.
				if (!strExpanderFirmwareSignatureTarget.equalsIgnoreCase(strExpanderFirmwareSignatureExpander))
				{
					CustomMsgBox.information(Resource.getString("ERROR_UPDATE_FW_SIGNATURE_ERROR_TEXT","Invalid firmware signature"));
					fileError = true;
					// The value returned is fixed before finally runs, so the Done result assigned
					// there does not change it.
					return updateSuccess;
				}
				else
				{

					if(null != updateInterface)
					{
						updateInterface.SetProgress(0);
						updateInterface.SetMessage(3);
					}

					if (calculateFwChecksum(fileName)){
						if(null != updateInterface)
						{
							updateInterface.SetProgress(0);
							updateInterface.SetMessage(0);
						}
						confirmed = CustomMsgBox.confirmWithCheck(Resource.getString("UPDATE_FIRMWARE_CONFIRM_TITLE","Confirm download firmware"),
								Resource.getResourceMnemonic(Resource.getString("UPDATE_FIRMWARE_CONFIRM_TEXT","Chec(k) to confirm download firmware.")),
								Resource.getResourceMnemonic(Resource.getString("BUTTON_OK_TEXT","(O)k")),
								Resource.getResourceMnemonic(Resource.getString("CANCEL_BUTTON_LABEL","(C)ancel")));
						if(confirmed) {
							// Relies on each getNoLock advancing Offset by the chunk it sent; the
							// loop ends when Offset reaches the file length.
							while((sdmUpdateFirmware.Offset < fileBytes) && (updateSuccess == 0))
							{
								getNoLock(sdmUpdateFirmware);
								updateSuccess = sdmUpdateFirmware.FunctionResult;
								if(updateSuccess == 0)
								{
									sdmUpdateFirmwareInfo.ExpanderVersion = sdmUpdateFirmwareInit.ExpanderVersion;
									sdmUpdateFirmwareInfo.ImageVersion = StringUtils.StringToByteArray(strimageVersionArray, 12);                           
								}

								// Report the offset reached so far
								if(null != updateInterface)
								{
									updateInterface.SetProgress(sdmUpdateFirmware.Offset);
								}
							}

							if (updateSuccess == 0){
								if(null != updateInterface)
								{
									updateInterface.SetMessage(1);
									updateInterface.SetInfo(sdmUpdateFirmwareInfo);
								}

							}
							else if ( updateSuccess == 46)
							{
								new DiscoveryProgressDialog();
							}
						}else {
							fileError = true;								
						}						
					}
					else {
						CustomMsgBox.information(Resource.getString("ERROR_UPDATE_FW_STRUCTURE_ERROR_TEXT","Invalid firmware structure"));						
						fileError = true; 
						return updateSuccess;
					}
				}
			}
		}
		finally
		{
			try
			{
				if(fileError == true)
				{
					// Tells the expander the update is finished after a signature, structure or cancel
					// failure.
					SdmUpdateFirmwareDone sdmUpdateFirmwareDone = new SdmUpdateFirmwareDone(sasAddress, true);
					getNoLock(sdmUpdateFirmwareDone);
					updateSuccess = sdmUpdateFirmwareDone.FunctionResult;  
				}
			}
			finally
			{
				unlock();
			}
			if(!confirmed)
			{
				// When the download was not confirmed, including early returns and exceptions,
				// updateInterface must be a non-null UpdateFirmwareActivateDialog. Hidden only:
				// UpdateFirmwareDialog disposes it (two disposes at once can hang one of them).
				UpdateFirmwareActivateDialog dlg=(UpdateFirmwareActivateDialog)updateInterface;
				dlg.closeOpt();
				dlg.setVisible(false);
			}
		}

		return updateSuccess;
	}

	
	/**
	 * Returns true when the checks pass; the local named fileError holds that result, not an error
	 * flag.
	 */
	private boolean calculateFwChecksum(String fileName) throws java.io.IOException{
		boolean fileError = true;	

		
		RandomAccessFile r =new RandomAccessFile(fileName,"r");
				
		try {
			int  sizeTotal=0;
			r.seek(56);// Block size at offset 56			
			byte[] firstBlockSizeBytes = new byte[4];
			r.read(firstBlockSizeBytes);			
			sizeTotal =StringUtils.byteArrayToInt(firstBlockSizeBytes);
			// Rejects a negative first-block size or one larger than the file.
			if (sizeTotal < 0 || sizeTotal > r.length())
				return false;
			
			// Sum of the 32-bit words of the first block
			int firstBlockSum=0;
			long firstBlockWords ;			
			r.seek(0);
			// Only whole words are summed; trailing bytes are ignored, e.g. a size of 10 gives 2
			// words. Sums wrap on int overflow.
			firstBlockWords =sizeTotal/4;
			for (int i=0;i<firstBlockWords;){
				byte[] bout = new byte[4];
				r.read(bout); // Calculate - 4byte per read
				firstBlockSum +=StringUtils.byteArrayToInt(bout);
				i++;
			}
			
			// Firmware Binary checksum
			long firstBlockChecksum =firstBlockSum & 0xffffffff;
			if(firstBlockChecksum == 0 ){
				// 76 ~ 79byte : the image header is checked unless they read -1
				byte[] hashCodeResult = new byte[4];					
				r.seek(76);
				r.read(hashCodeResult);
				if ( StringUtils.byteArrayToInt(hashCodeResult) != -1) {
					// move forward to hearder-image information 
					r.seek(0 + sizeTotal);	

					//AprImageHeaderTag_t 
					byte[] headerTagBytes = new byte[4];
					byte[] certIdBytes = new byte[4];
					r.read(headerTagBytes); // Calculate - 4Byte per read
					String aprIHTag = StringUtils.byteArrayToHex(headerTagBytes);
					r.read(certIdBytes); // Calculate - 4Byte per read
					String certId = StringUtils.byteArrayToHex(certIdBytes);
														
					// Firmware Binary TotalSize of all data
					r.seek( sizeTotal + 8);						
					int imageSize = r.readInt();
									
					// Packet signature tag
					byte[] pkgSigIdBytes = new byte[4];
					r.read(pkgSigIdBytes); // 4 bytes signature tag 0x30495547 
					String pkgSigId = StringUtils.byteArrayToHex(pkgSigIdBytes);

					// Signature entries follow the header
					int signatureEntryCount = 0;
					Integer[]  intCkLength=null;
					Integer[]  intCkChecksum=null;
					int idx = 0;
					
					if((aprIHTag.equals("081004F9"))&&(certId.equals("FF100000"))&&(pkgSigId.equals("30495547"))){						
						
						// The header is 20 bytes and each entry 32 (skip 20, length 4, skip 3,
						// checksum 1, skip 4); e.g. imageSize 84 gives 2 entries.
						signatureEntryCount = (imageSize - 20)/32 ;  // number of signature entries
						// Refuses counts that would run past the end of the file.
						if (imageSize < 20 || signatureEntryCount > (r.length() - sizeTotal - 20)/32)
							return false;
						intCkLength = new Integer[signatureEntryCount];
						intCkChecksum = new Integer[signatureEntryCount];
						r.seek(sizeTotal + 20);

						// skip Reserve2[8] and sigAlg[4], hashAlg[4] and pkeySize[4]
						for (int i=0;i<signatureEntryCount;)
						{															
							r.skipBytes(20);						  
							intCkLength[i] = r.readInt();     // Data block length  read from header information
							r.skipBytes(3);
							intCkChecksum[i] = r.read();      // 3th byte is unit8_t = checksum - CK read from header information
							r.skipBytes(4);
							idx++;
							i=idx;
						}



						// Finally Calculate and verify checksum
						for (int i=0;i<signatureEntryCount;)
						{  
							int dataBlockSum = 0;
							// Data blocks follow the entry table in entry order. readByte throws
							// at end of file.
							for(int j=0;j<intCkLength[i];)
							{
								int dataByte = r.readByte();					  
								dataBlockSum += dataByte;
								j++;
							}

							// Signed bytes summed and masked give the same low byte as unsigned
							// ones: 0x80 (-128) plus 0x01 is -127, and -127 & 0xFF = 0x81.
							int blockChecksum =dataBlockSum &0xFF ; // Calculate Checksum of every data block...	

							// Return false
							if (blockChecksum != intCkChecksum[i])
								return false;       
							i++;						  
						}

					}else{  // Old flow: a chain of blocks, each with its size at offset 56
						// Reads one byte as a probe; the walk ends when no data is left after the
						// last block. Blocks after the first start at sizeTotal.
						while( (r.read()) != -1 ){

							// go to the block size
							r.seek( sizeTotal + 56);

							byte[] blockSizeBytes = new byte[4];
							if( r.read(blockSizeBytes) == -1 ){
								return false;
							}	
							int blockSize = StringUtils.byteArrayToInt(blockSizeBytes);
							if (blockSize <= 0)
								return false;

							// The 32-bit words of every block must sum to zero
							int blockSum = 0;
							long blockWords = blockSize/4;
							r.seek( sizeTotal);
							for (int i=0;i<blockWords;i++){
								byte[] wordBytes = new byte[4];
								if( r.read(wordBytes) == -1 ){
									// A block cut short by the end of the file makes the final
									// result false.
									fileError = false;
									break;
								}
								blockSum += StringUtils.byteArrayToInt(wordBytes);
							}

							if (blockSum != 0)
								return false;

							// go to next data block
							sizeTotal += blockSize;
						}
					}
				}
			}else{
				fileError = false; 
			}			
		}finally{
			r.close();		
		}		
		return fileError;  
	}
	

	/**
	 * Login to a secure connection.
	 * 
	 * @param user The username to try and login with.
	 * @param password The password associated with username.
	 * 
	 * @return function result
	 * 
	 * @exception PritetixException Thrown immedately if there is a problem with
	 * the receiving the response  0r sending the request.
	 * 
	 * @exception AuthException Thrown immediately if the process of authentication fails.
	 */
	public int Login(String user, String password)
			throws PritetixException, AuthException
	{
		int loginResult = 0;
		lock();

		try
		{
			byte[] password_digest;

			password_digest = AuthUtils.GeneratePasswordDigest(password);
			loginResult = loginNoLock(user, password_digest);
		}
		finally
		{
			unlock();
		}

		return loginResult;
	}

	private int loginNoLock(String user, byte[] passwordDigest)
			throws PritetixException, AuthException
	{
		int loginResult = 0;

		// Reconnect stays disabled while logging in and is restored afterwards.
		boolean reconnectionEnabled = reconnect;
		// The previous value is restored in finally, even if the login throws.
		reconnect = false;

		try
		{
			SdmLoginChallenge login_challenge = new SdmLoginChallenge(user);
			getNoLock(login_challenge);
			loginResult = login_challenge.FunctionResult;
			if (loginResult == 0)
			{
				SdmLoginAuthenticate login_authenticate = 
					new SdmLoginAuthenticate(login_challenge.Nonce, 
							login_challenge.Challenge,
							passwordDigest); 
				getNoLock(login_authenticate);
				loginResult = login_authenticate.FunctionResult;

				if (loginResult == 0)
				{
					// Credentials are kept only after both steps succeed, for use by Reconnect.
					userName = user;
					this.passwordDigest = passwordDigest;
					accessLevel = login_authenticate.AccessLevel;
				}
			}
		}
		finally
		{
			reconnect = reconnectionEnabled;
		}

		return loginResult;
	}

	public int ChangePassword(String user, String currentPassword, String newPassword)
		throws PritetixException, AuthException
	{
		int result = 0;
		
		lock();

		try 
		{
			byte[] current_digest = AuthUtils.GeneratePasswordDigest(currentPassword);
			byte[] new_digest = AuthUtils.GeneratePasswordDigest(newPassword);
			
			SdmChangePasswordChallenge sdmChangePasswordChallenge =
				new SdmChangePasswordChallenge(user);
	
			getNoLock(sdmChangePasswordChallenge);

			result = sdmChangePasswordChallenge.FunctionResult;			
			if (result == 0)
			{
				SdmChangePasswordAuthenticate sdmChangePasswordAuthenticate = 
					new SdmChangePasswordAuthenticate(sdmChangePasswordChallenge.Nonce,
							sdmChangePasswordChallenge.Challenge,
							current_digest, new_digest, (byte)newPassword.length());
	
				getNoLock(sdmChangePasswordAuthenticate);
	
				result = sdmChangePasswordAuthenticate.FunctionResult;
	
				if (result == 0)
				{
					// Only the logged-in user's digest is replaced, so a later Reconnect logs in
					// with the new password.
					if(userName.equals(user))
					{
						// Update the current password digest appropriately.
						this.passwordDigest = new_digest;
					}
				}
			}
		}
		finally
		{
			unlock();
		}

		return result;
	}

	/**
	 * Get the saved Access Level.
	 * 
	 * @return access level
	 */
	public byte GetAccessLevel()
	{
		return accessLevel;
	}
}
