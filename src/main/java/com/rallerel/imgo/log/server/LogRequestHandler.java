/*
 * Receives log records through a request interface, sends each one by module id to one of four
 * families of numbered, rolling log files, and can pack the newest files of each family into a
 * zip. The single instance scans the log directory once at construction, orders each family's
 * files by their number, picks the next number to use, and opens the newest file for appending.
 * Writing, diagnostic capture, zipping and deletion all share one lock and the per-family
 * RandomAccessFile fields. Zipping closes those writers and leaves them null, and the next write
 * reopens them when needed. Business records are XOR-masked before they are stored, and zipping
 * unmasks the flow and vod files in place.
 */
package com.rallerel.imgo.log.server;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.LogConsts;
import com.rallerel.imgo.log.NetDiagnoUtil;
import com.rallerel.imgo.log.NetPing;
import com.rallerel.imgo.log.NetSocket;
import com.rallerel.imgo.log.NetTraceRoute;
import com.rallerel.imgo.log.entity.LogData;
import com.rallerel.imgo.log.entity.ProtocolStruct;
import com.rallerel.imgo.log.entity.RequestEntity;
import com.rallerel.imgo.log.entity.ResponseEntity;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogRequestHandler implements RequestHandler {
    private static final String TAG = "LogRequestHandler";
    /**
     * Each family is told apart by its suffix alone. Files are named "<number><suffix>", for
     * example "3_flowlog.txt", and the number is parsed back out when the files are sorted.
     */
    private static final String FLOW_LOG_FILE_SUFFIX = "_flowlog.txt";
    private static final String VOD_LOG_FILE_SUFFIX = "_vodlog.txt";
    private static final String DOWNLOAD_VOD_LOG_FILE_SUFFIX = "_dloadlog.txt";
    private static final String P2P_LOG_FILE_SUFFIX = "_p2p.txt";
    /**
     * There is one fixed name for diagnostics, so each new diagnostic report deletes and replaces
     * the previous one.
     */
    private static final String DIAGNO_FILE_NAME = "net_diagno.log";
    /**
     * XOR key applied to every stored byte. Applying it a second time gives back the original
     * bytes, so the same routine both masks and unmasks.
     */
    private static final int ENCODE_KEY = 4;
    /**
     * After init this list is in ascending file-number order. New files are appended at the end,
     * so the last element is always the current file of its family.
     */
    private ArrayList<File> mFlowLogFileList;
    /**
     * Append handle for the current flow file. Null means the next write will reopen it through
     * initWriteableLogFile.
     */
    private RandomAccessFile mFlowLogRandomAccessFile;
    private RandomAccessFile mVodRandomAccessFile;
    private RandomAccessFile mDiagnoRandomAccessFile;
    /**
     * Writes counted since the last size check. The file length is only checked once this passes
     * LogConsts.getFileCheckFrequency().
     */
    private int writeFlowLogCounter;
    private int writeVodCounter;
    private int writeDloadCounter;
    private int writeP2pCounter;
    private int writeDiagnoCounter;
    /**
     * Number for the next file created in this family. createNewLogFile reads it and then
     * increments it.
     */
    private int nextFlowlogNumber;
    private int nextVodlogNumber;
    private int nextDloadlogNumber;
    private int nextP2plogNumber;
    private File mDiagnoFile;
    private ArrayList<File> mVodLogFileList;
    private ArrayList<File> mDloadLogFileList;
    private ArrayList<File> mP2pLogFileList;
    private RandomAccessFile mDloadRandomAccessFile;
    private RandomAccessFile mP2pRandomAccessFile;
    /**
     * Volatile so that double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile LogRequestHandler mInstance;
    /**
     * Guards the writer fields, file lists and counters across business writes, diagnostics,
     * zipping and deletion.
     */
    private Object lock;

    /**
     * The first check avoids locking once the instance exists. The second check, inside the lock,
     * stops two racing threads from each building an instance.
     */
    public static LogRequestHandler getInstance() {
        if(mInstance == null) {
            synchronized(LogRequestHandler.class) {
                if(mInstance == null) mInstance = new LogRequestHandler();
            }
        }
        return mInstance;
    }

    private LogRequestHandler() {
        // Starts at 1 before init runs, because sorting only ever raises these values with
        // Math.max when a family has several files. A family with no files keeps 1.
        nextFlowlogNumber = 1;
        nextVodlogNumber = 1;
        nextDloadlogNumber = 1;
        nextP2plogNumber = 1;
        lock = new Object();
        init();
    }

    /**
     * Builds the four file lists from the files on disk, sorts them, and opens a writer for each
     * family. If LOG_ROOT_DIR is empty, nothing is created: the lists stay empty, the writers stay
     * null, and later writes find no directory to work in.
     */
    @WithTryCatchRuntime
    private void init() {
        mFlowLogFileList = new ArrayList<>();
        mVodLogFileList = new ArrayList<>();
        mDloadLogFileList = new ArrayList();
        mP2pLogFileList = new ArrayList();

        String path = getLogFileDirPath();
        if(!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            } else if (!file.isDirectory()) {
                file.delete();
                file = new File(path);
                file.mkdirs();
            }

            // listFiles returns null when the path is not a readable directory. The null check
            // covers that case.
            File[] files = file.listFiles();
            if(files != null && files.length > 0) {
                for (int index = 0; index < files.length; index++) {
                    if(!TextUtils.isEmpty(files[index].getName()) && files[index].getName().endsWith(FLOW_LOG_FILE_SUFFIX)) {
                        mFlowLogFileList.add(files[index]);
                    }
                    if(!TextUtils.isEmpty(files[index].getName()) && files[index].getName().endsWith(VOD_LOG_FILE_SUFFIX)) {
                        mVodLogFileList.add(files[index]);
                    }

                    if(!TextUtils.isEmpty(files[index].getName()) && files[index].getName().endsWith(DOWNLOAD_VOD_LOG_FILE_SUFFIX)) {
                        mDloadLogFileList.add(files[index]);
                    }

                    if(!TextUtils.isEmpty(files[index].getName()) && files[index].getName().endsWith(P2P_LOG_FILE_SUFFIX)) {
                        mP2pLogFileList.add(files[index]);
                    }

                }
            }

            // Sorting must run before initWriteableLogFile. That method takes the last list
            // element as the current file, and the sort is also what sets the next file numbers.
            sortSelectedLogs(mFlowLogFileList, FLOW_LOG_FILE_SUFFIX);
            sortSelectedLogs(mVodLogFileList, VOD_LOG_FILE_SUFFIX);
            sortSelectedLogs(mDloadLogFileList, DOWNLOAD_VOD_LOG_FILE_SUFFIX);
            sortSelectedLogs(mP2pLogFileList, P2P_LOG_FILE_SUFFIX);
            initWriteableLogFile(FLOW_LOG_FILE_SUFFIX);
            initWriteableLogFile(VOD_LOG_FILE_SUFFIX);
            initWriteableLogFile(DOWNLOAD_VOD_LOG_FILE_SUFFIX);
            initWriteableLogFile(P2P_LOG_FILE_SUFFIX);

            // Only the diagnostic directory is created here. The diagnostic file itself is made on
            // the first writeDiagno call.
            File diagnoFile = new File(getDiagnoFileDirPath());
            if(!diagnoFile.exists()) {
                diagnoFile.mkdirs();
            }
        }
    }

    /**
     * Sorts a family's files by the number in front of the suffix and, through side effects, sets
     * that family's next file number. Empty lists are left alone. A single file is handled without
     * a comparator.
     */
    private void sortSelectedLogs(ArrayList<File> fileList, final String suffix) {
        if(fileList != null && !fileList.isEmpty()) {
            if(fileList.size() > 1) {
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        try {
                            // The number is the text before the suffix, so "12_vodlog.txt" gives
                            // 12. A prefix that is not a number throws and lands in the catch
                            // below.
                            int fileNumber1 = Integer.valueOf(f1.getName().substring(0, f1.getName().indexOf(suffix)));
                            int fileNumber2 = Integer.valueOf(f2.getName().substring(0, f2.getName().indexOf(suffix)));
                            LogUtil.d("LogRequestHandler", "initLogFile compare, fileNumber1 = " + fileNumber1 + ", fileNumber2 = " + fileNumber2);
                            // Besides ordering, each comparison raises the next file number to one
                            // more than the larger number of the pair. With files 3 and 4 the
                            // next number is 5.
                            if(fileNumber1 > fileNumber2) {
                                switch(suffix) {
                                    case FLOW_LOG_FILE_SUFFIX: {
                                        nextFlowlogNumber = Math.max(nextFlowlogNumber, fileNumber1 + 1);
                                        break;
                                    }
                                    case VOD_LOG_FILE_SUFFIX: {
                                        nextVodlogNumber = Math.max(nextVodlogNumber, fileNumber1 + 1);
                                        break;
                                    }
                                    case DOWNLOAD_VOD_LOG_FILE_SUFFIX: {
                                        nextDloadlogNumber = Math.max(nextDloadlogNumber, fileNumber1 + 1);
                                        break;
                                    }
                                    case P2P_LOG_FILE_SUFFIX: {
                                        nextP2plogNumber = Math.max(nextP2plogNumber, fileNumber1 + 1);
                                        break;
                                    }
                                    default: break;
                                }
                                return 1;
                            } else {
                                switch(suffix) {
                                    case FLOW_LOG_FILE_SUFFIX: {
                                        nextFlowlogNumber = Math.max(nextFlowlogNumber, fileNumber2 + 1);
                                        break;
                                    }
                                    case VOD_LOG_FILE_SUFFIX: {
                                        nextVodlogNumber = Math.max(nextVodlogNumber, fileNumber2 + 1);
                                        break;
                                    }
                                    case DOWNLOAD_VOD_LOG_FILE_SUFFIX: {
                                        nextDloadlogNumber = Math.max(nextDloadlogNumber, fileNumber2 + 1);
                                        break;
                                    }
                                    case P2P_LOG_FILE_SUFFIX: {
                                        nextP2plogNumber = Math.max(nextP2plogNumber, fileNumber2 + 1);
                                        break;
                                    }
                                    default: break;
                                }
                                return -1;
                            }
                        } catch(Exception ex) {
                            ex.printStackTrace();
                            // If either name fails to parse, the comparison reports the first file
                            // as greater, and no next number is updated for that pair.
                            return 1;
                        }
                    }
                });
            } else if(fileList.size() == 1) {
                try {
                    // With exactly one file, the next number is set directly to its number plus
                    // one. For example, "7_p2p.txt" makes the next p2p number 8.
                    int fileNumber = Integer.valueOf(fileList.get(0).getName().substring(0, fileList.get(0).getName().indexOf(suffix))) + 1;
                    switch(suffix) {
                        case FLOW_LOG_FILE_SUFFIX: {
                            nextFlowlogNumber = fileNumber;
                            break;
                        }
                        case VOD_LOG_FILE_SUFFIX: {
                            nextVodlogNumber = fileNumber;
                            break;
                        }
                        case DOWNLOAD_VOD_LOG_FILE_SUFFIX: {
                            nextDloadlogNumber = fileNumber;
                            break;
                        }
                        case P2P_LOG_FILE_SUFFIX: {
                            nextP2plogNumber = fileNumber;
                            break;
                        }
                        default: break;
                    }
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the append handle for one family. The newest file is reused unless it is larger than
     * the maximum size, in which case a new numbered file is created. A family with no files also
     * gets a new file.
     */
    private void initWriteableLogFile(String type) {
        ArrayList<File> fileList = null;
        switch(type) {
            case FLOW_LOG_FILE_SUFFIX: {
                fileList = mFlowLogFileList;
                break;
            }
            case VOD_LOG_FILE_SUFFIX: {
                fileList = mVodLogFileList;
                break;
            }
            case DOWNLOAD_VOD_LOG_FILE_SUFFIX: {
                fileList = mDloadLogFileList;
                break;
            }
            case P2P_LOG_FILE_SUFFIX: {
                fileList = mP2pLogFileList;
                break;
            }
            default: break;
        }

        File curFlowLogFile;
        if(!CollectionUtil.isEmpty(fileList)) {
            curFlowLogFile = fileList.get(fileList.size() - 1);
            if(isFileFull(curFlowLogFile)) {
                curFlowLogFile = createNewLogFile(type);
            }
        } else {
            curFlowLogFile = createNewLogFile(type);
        }

        // If no file could be created or the file is not writable, the family's writer field is
        // left as it was. Callers then see null and drop the record.
        if(curFlowLogFile != null && curFlowLogFile.canWrite()) {
            try {
                switch(type) {
                    case FLOW_LOG_FILE_SUFFIX: {
                        mFlowLogRandomAccessFile = new RandomAccessFile(curFlowLogFile, "rw");
                        // Seeking to the end makes every write an append, so earlier records in a
                        // reused file are kept.
                        mFlowLogRandomAccessFile.seek(mFlowLogRandomAccessFile.length());
                        break;
                    }
                    case VOD_LOG_FILE_SUFFIX: {
                        mVodRandomAccessFile = new RandomAccessFile(curFlowLogFile, "rw");
                        mVodRandomAccessFile.seek(mVodRandomAccessFile.length());
                        break;
                    }
                    case DOWNLOAD_VOD_LOG_FILE_SUFFIX: {
                        mDloadRandomAccessFile = new RandomAccessFile(curFlowLogFile, "rw");
                        mDloadRandomAccessFile.seek(mDloadRandomAccessFile.length());
                        break;
                    }
                    case P2P_LOG_FILE_SUFFIX: {
                        mP2pRandomAccessFile = new RandomAccessFile(curFlowLogFile, "rw");
                        mP2pRandomAccessFile.seek(mP2pRandomAccessFile.length());
                        break;
                    }
                    default: break;
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Closes any previous diagnostic handle and recreates the file. Each report therefore starts
     * in an empty file, and the field is null if the file cannot be created.
     */
    private void initWriteableDiagnoFile() {
        closeWriter(mDiagnoRandomAccessFile);
        mDiagnoFile = createNewDiagnoFile();
        mDiagnoRandomAccessFile = null;
        if(mDiagnoFile != null && mDiagnoFile.canWrite()) {
            try {
                mDiagnoRandomAccessFile = new RandomAccessFile(mDiagnoFile, "rw");
                mDiagnoRandomAccessFile.seek(mDiagnoRandomAccessFile.length());
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public ResponseEntity handleRequest(RequestEntity request) {
        if(request != null) {
            try {
                LogData logData = LogData.unmarshall(request.data);
                if(logData != null) {
                    writeBusinessLog(logData);
                }
            } catch(Throwable e) {
                e.printStackTrace();
            }
        }

        byte[] respData = "OK".getBytes();
        // The length field is the payload size, which is 2 bytes for "OK".
        return new ResponseEntity(new ProtocolStruct((byte)20, respData.length), respData);
    }

    /**
     * 写日志信息
     */
    private void writeBusinessLog(LogData logData) throws Throwable {
        synchronized(lock) {
            if(!TextUtils.isEmpty(logData.getModuleid())) {
                switch(logData.getModuleid()) {
                    case "00":
                    case "10":
                    case "11":
                    case "12": {
                        writeVodLog(logData);
                        break;
                    }
                    case "20": {
                        writeDloadLog(logData);
                        break;
                    }
                    case "80": {
                        writep2pLog(logData);
                        break;
                    }
                    default: {
                        writeFlowLog(logData);
                        break;
                    }
                }
            } else {
                writeFlowLog(logData);
            }
        }
    }

    private void writeFlowLog(LogData logData) throws Throwable {
        // The writer is null after zipping, after deletion, or after a failed roll. Reopening here
        // picks up the newest file or creates one, and the record is dropped only if that also
        // fails.
        if(mFlowLogRandomAccessFile == null) {
            initWriteableLogFile(FLOW_LOG_FILE_SUFFIX);
            if(mFlowLogRandomAccessFile == null) return;
        }

        try {
            // The counter is compared before it is incremented. With a frequency of 100, the size
            // check runs on the 102nd write, then the counter resets to 0, so a file can grow by
            // that many records past the limit.
            if(writeFlowLogCounter++ > LogConsts.getFileCheckFrequency()) {
                if(isRandomAccessFileFull(mFlowLogRandomAccessFile)) {
                    LogUtil.d("LogRequestHandler", "log file full");
                    mFlowLogRandomAccessFile.close();
                    // If the new file cannot be created or opened, the field becomes null. This
                    // record is then skipped, and the next call retries through
                    // initWriteableLogFile.
                    mFlowLogRandomAccessFile = createNewWriteableAccessFile(createNewLogFile(FLOW_LOG_FILE_SUFFIX));
                }
                writeFlowLogCounter = 0;
            }

            if(mFlowLogRandomAccessFile != null) {
                // Each record is its toString text plus CRLF, masked byte by byte. Because each
                // byte is masked on its own, the file can later be unmasked in chunks of any size.
                byte[] data = (logData.toString() + "\r\n").getBytes();
                mFlowLogRandomAccessFile.write(entryptLog(data, ENCODE_KEY));
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same open, check, roll and append sequence as writeFlowLog, using the vod writer and
     * counter.
     */
    private void writeVodLog(LogData logData) throws Throwable {
        if(mVodRandomAccessFile == null) {
            initWriteableLogFile(VOD_LOG_FILE_SUFFIX);
            if(mVodRandomAccessFile == null) return;
        }

        try {
            if(writeVodCounter++ > LogConsts.getFileCheckFrequency()) {
                if(isRandomAccessFileFull(mVodRandomAccessFile)) {
                    LogUtil.d("LogRequestHandler", "log file full");
                    mVodRandomAccessFile.close();
                    mVodRandomAccessFile = createNewWriteableAccessFile(createNewLogFile(VOD_LOG_FILE_SUFFIX));
                }
                writeVodCounter = 0;
            }

            if(mVodRandomAccessFile != null) {
                byte[] data = (logData.toString() + "\r\n").getBytes();
                mVodRandomAccessFile.write(entryptLog(data, ENCODE_KEY));
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same sequence as writeFlowLog, using the download writer and counter.
     */
    private void writeDloadLog(LogData logData) throws Throwable {
        if(mDloadRandomAccessFile == null) {
            initWriteableLogFile(DOWNLOAD_VOD_LOG_FILE_SUFFIX);
            if(mDloadRandomAccessFile == null) return;
        }

        try {
            if(writeDloadCounter++ > LogConsts.getFileCheckFrequency()) {
                if(isRandomAccessFileFull(mDloadRandomAccessFile)) {
                    mDloadRandomAccessFile.close();
                    mDloadRandomAccessFile = createNewWriteableAccessFile(createNewLogFile(DOWNLOAD_VOD_LOG_FILE_SUFFIX));
                }
                writeDloadCounter = 0;
            }

            if(mDloadRandomAccessFile != null) {
                byte[] data = (logData.toString() + "\r\n").getBytes();
                mDloadRandomAccessFile.write(entryptLog(data, ENCODE_KEY));
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same sequence as writeFlowLog, using the p2p writer and counter.
     */
    private void writep2pLog(LogData logData) throws Throwable {
        if(mP2pRandomAccessFile == null) {
            initWriteableLogFile(P2P_LOG_FILE_SUFFIX);
            if(mP2pRandomAccessFile == null) return;
        }

        try {
            if(writeP2pCounter++ > LogConsts.getFileCheckFrequency()) {
                if(isRandomAccessFileFull(mP2pRandomAccessFile)) {
                    mP2pRandomAccessFile.close();
                    mP2pRandomAccessFile = createNewWriteableAccessFile(createNewLogFile(P2P_LOG_FILE_SUFFIX));
                }
                writeP2pCounter = 0;
            }

            if(mP2pRandomAccessFile != null) {
                byte[] data = (logData.toString() + "\r\n").getBytes();
                mP2pRandomAccessFile.write(entryptLog(data, ENCODE_KEY));
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 写入网络诊断信息
     */
    void writeDiagno() {
        String msg = getDiagnoInfo();
        if(!TextUtils.isEmpty(msg)) {
            synchronized(lock) {
                // Recreating the file on every call means the diagnostic file only ever holds the
                // latest report.
                initWriteableDiagnoFile();

                if(mDiagnoRandomAccessFile != null) {
                    try {
                        if(writeDiagnoCounter++ > LogConsts.getFileCheckFrequency()) {
                            if(isRandomAccessFileFull(mDiagnoRandomAccessFile)) {
                                mDiagnoRandomAccessFile.close();
                                mDiagnoRandomAccessFile = createNewWriteableAccessFile(createNewDiagnoFile());
                            }
                            writeDiagnoCounter = 0;
                        }

                        if(mDiagnoRandomAccessFile != null) {
                            // Diagnostic text is written unmasked, unlike business records, so the
                            // zip carries it as readable text.
                            mDiagnoRandomAccessFile.write(msg.getBytes());
                            mDiagnoRandomAccessFile.writeBytes("\r\n");
                        }

                    } catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds a text report with sections for the device, the user, the local network, and then,
     * for each configured domain, DNS resolution, TCP connection, ping and traceroute. The network
     * helpers' listener callbacks append into the same StringBuffer, whose methods are
     * synchronized.
     */
    private String getDiagnoInfo() {
        final StringBuffer buffer = new StringBuffer();
        Context context = BaseApplication.getContext();

        buffer.append("设备信息:------").append("\r\n");
        buffer.append("[").append("设备型号--").append(AppBaseInfoUtil.getModel()).append("\r\n");
        buffer.append("CPU型号--").append(AppBaseInfoUtil.getCpuVersion()).append("\r\n");
        buffer.append("内存--").append(AppBaseInfoUtil.getMemoryInfo()).append("\r\n");
        buffer.append("存储空间--").append(AppBaseInfoUtil.getAvailableExternalStorageInfo()).append("\r\n");
        buffer.append("设备类型--").append("android").append("\r\n");
        buffer.append("客户端版本--").append(AppBaseInfoUtil.getVersionName()).append("\r\n");
        buffer.append("手机系统版本--").append(AppBaseInfoUtil.getOsVersion()).append("\r\n");
        buffer.append("芯片厂商类型--").append(AppBaseInfoUtil.getChipMf()).append("\r\n");
        buffer.append("]").append("\r\n");

        buffer.append("用户信息:------").append("\r\n");
        buffer.append("[").append("Uuid--").append(AppBaseInfoUtil.getUUId()).append("\r\n");
        buffer.append("]").append("\r\n");

        buffer.append("网络诊断开始:------").append("\r\n");
        buffer.append("[");
        buffer.append("本地网络信息--").append("\r\n");
        buffer.append("网络连接状态--").append(NetDiagnoUtil.isNetworkConnected(context)).append("\r\n");
        buffer.append("网络类型--").append(NetDiagnoUtil.getNetWorkType(context)).append("\r\n");
        buffer.append("本地IP--").append(NetDiagnoUtil.getLocalIp(context)).append("\r\n");
        buffer.append("本地DNS--").append(NetDiagnoUtil.getLocalDns("dns1") + "," + NetDiagnoUtil.getLocalDns("dns2")).append("\r\n");
        buffer.append("Wifi网关--").append(NetDiagnoUtil.pingGateWayInWifi(context)).append("\r\n");

        // With no domain list, the report ends after the local network section and the closing
        // marker is not appended.
        if(LogConsts.DIAGNO_DOMAIN_LIST == null || LogConsts.DIAGNO_DOMAIN_LIST.length == 0) {
            buffer.append("无法获得当前域名！");
            return buffer.toString();
        }

        for(String domain : LogConsts.DIAGNO_DOMAIN_LIST) {
            if (!TextUtils.isEmpty(domain)) {
                Map<String, Object> result = NetDiagnoUtil.parseDomain(domain);
                // These casts expect parseDomain to return all four keys with these types. A
                // missing Boolean or Long would throw when it is unboxed.
                boolean parseDomainOk = (Boolean)result.get("parseDomainOk");
                List<String> ips = (List<String>)result.get("domainIpList");
                long useTime = (Long)result.get("useTime");
                InetAddress[] inetAddressList = (InetAddress[])result.get("inetAddressList");
                //域名解析
                buffer.append("诊断域名--").append("\r\n");
                buffer.append(domain).append("...").append("\r\n");
                buffer.append("域名对应IP--").append(NetDiagnoUtil.formatDomainIpStr(ips)).append("\r\n");
                buffer.append("域名解析时间--").append(useTime + "ms").append("\r\n");

                //TCP连接测试
                buffer.append("TCP连接测试--").append("\r\n");
                // Connectivity is checked again for each domain. The first time it is down, a
                // notice is appended and the loop stops, but the closing marker below is still
                // added.
                if(NetDiagnoUtil.isNetworkConnected(context)) {
                    NetSocket netSocket = NetSocket.getInstance();
                    netSocket._remoteInet = inetAddressList;
                    netSocket._remoteIpList = ips;
                    netSocket.initListener(new NetSocket.NetSocketListener() {
                        @Override
                        public void OnNetSocketFinished(String ip) {
                            buffer.append("\r\n");
                        }

                        @Override
                        public void OnNetSocketUpdated(String content) {
                            buffer.append(content);
                        }
                    });
                    boolean isConnected = netSocket.exec();

                    //ping操作
                    buffer.append("ping测试--").append("\r\n");
                    // Ping runs only when the TCP test connected and the domain resolved, using 4
                    // pings. Traceroute below runs in either case.
                    if (isConnected && parseDomainOk) {
                        int pingCount = 4;
                        NetPing np = new NetPing(new NetPing.NetPingListener() {
                            @Override
                            public void OnNetPingFinished(String ip) {
                                buffer.append(ip).append("\r\n");
                            }
                        }, pingCount);
                        np.exec(domain, false);
                    }

                    //TraceRoute诊断
                    buffer.append("TraceRoute诊断--").append("\r\n");
                    NetTraceRoute mRoute = NetTraceRoute.getInstance();
                    mRoute.initListenter(new NetTraceRoute.NetTraceRouteListener() {

                        @Override
                        public void OnNetTraceUpdated(String tracedRouteInfo) {
                            buffer.append(tracedRouteInfo);
                        }

                        @Override
                        public void OnNetTraceFinished() {
                            buffer.append("\r\n");
                        }
                    });
                    mRoute.startTraceRoute(domain);
                } else {
                    buffer.append("当前主机未联网,请检查网络！");
                    break;
                }
            }
        }
        buffer.append("网络诊断结束]");
        return buffer.toString();
    }

    /**
     * 创建新的日志文件，文件名为递增序号+类型后缀
     * @return 新的日志文件，可能为null
     */
    private File createNewLogFile(String type) {
        File file = null;
        String dir = getLogFileDirPath();
        if(!TextUtils.isEmpty(dir)) {
            switch(type) {
                case FLOW_LOG_FILE_SUFFIX: {
                    // Post-increment uses the current number and then advances it. If the next
                    // number is 5, the file is "5_flowlog.txt" and the next number becomes 6.
                    file = new File(dir + "/" + nextFlowlogNumber++ + type);
                    break;
                }
                case VOD_LOG_FILE_SUFFIX: {
                    file = new File(dir + "/" + nextVodlogNumber++ + type);
                    break;
                }
                case DOWNLOAD_VOD_LOG_FILE_SUFFIX: {
                    file = new File(dir + "/" + nextDloadlogNumber++ + type);
                    break;
                }
                case P2P_LOG_FILE_SUFFIX: {
                    file = new File(dir + "/" + nextP2plogNumber++ + type);
                    break;
                }
                default: break;
            }
            // A leftover file with the same number is deleted, so the new file always starts
            // empty.
            if(file.exists()) {
                file.delete();
            }
            File newFile = null;
            try {
                file.createNewFile();
                newFile = file;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Registering the file in its list also prunes that family down to its newest files.
            // If creation failed, null is returned and nothing is registered.
            if(newFile != null) addNewFile(newFile, type);
            file = newFile;
        }
        return file;
    }

    /**
     * Uses the fixed diagnostic file name and removes any old copy. Returns null if the root
     * directory is empty or if creating the file throws.
     */
    private File createNewDiagnoFile() {
        File file = null;
        String path = getDiagnoFileDirPath();
        if(!TextUtils.isEmpty(path)) {
            file = new File(path + File.separator + DIAGNO_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
        }
        return file;
    }

    /**
     * 创建可读写的RandomAccessFile，用于写入日志
     * @return RandomAccessFile，可能为null
     */
    private RandomAccessFile createNewWriteableAccessFile(File file) {
        RandomAccessFile writeableFile = null;
        // A null or unwritable file gives null. Write callers treat that as a dropped record plus
        // a reopen on the next call.
        if(file != null && file.canWrite()) {
            try {
                writeableFile = new RandomAccessFile(file, "rw");
                writeableFile.seek(writeableFile.length());
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        return writeableFile;
    }

    /**
     * Appends the new file so the list stays in creation order, then removes entries from the
     * front and deletes them from disk. For example, [3, 4] plus 5 deletes file 3 and leaves [4,
     * 5].
     */
    private void addNewFile(File file, String type) {
        ArrayList<File> fileList = null;
        switch(type) {
            case FLOW_LOG_FILE_SUFFIX: {
                mFlowLogFileList.add(file);
                fileList = mFlowLogFileList;
                break;
            }
            case VOD_LOG_FILE_SUFFIX: {
                mVodLogFileList.add(file);
                fileList = mVodLogFileList;
                break;
            }
            case DOWNLOAD_VOD_LOG_FILE_SUFFIX: {
                mDloadLogFileList.add(file);
                fileList = mDloadLogFileList;
                break;
            }
            case P2P_LOG_FILE_SUFFIX: {
                mP2pLogFileList.add(file);
                fileList = mP2pLogFileList;
                break;
            }
            default: break;
        }

        // keep only the newest two files of each type
        while(!fileList.isEmpty() && fileList.size() > 2) {
            File removed = fileList.remove(0);
            if(removed != null) {
                LogUtil.d("LogRequestHandler", "remove old file, old file = " + removed.getName());
                removed.delete();
            }
        }
    }

    /**
     * A null handle or a failed length read counts as full, which makes callers roll to a new
     * file. Only a length strictly above the maximum counts as full.
     */
    private boolean isRandomAccessFileFull(RandomAccessFile log) {
        try {
            if(log == null) {
                return true;
            }

            if(log.length() > LogConsts.getMaxLogFileSize()) {
                return true;
            } else {
                return false;
            }
        } catch(IOException ex) {
            ex.printStackTrace();
            return true;
        }
    }

    /**
     * File.length returns 0 for a missing file, so a file that has vanished is treated as not full
     * and is reused.
     */
    private boolean isFileFull(File file) {
        if(file == null) {
            return true;
        }

        if(file.length() > LogConsts.getMaxLogFileSize()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The log, diagnostic and zip directories all sit under LOG_ROOT_DIR. Each path is null when
     * the root is empty, and callers then skip creating anything.
     */
    private String getLogFileDirPath() {
        String dir = LogConsts.LOG_ROOT_DIR;
        if(!TextUtils.isEmpty(dir)) {
            return dir + "/logfile/";
        }else{
            return null;
        }
    }

    private String getDiagnoFileDirPath() {
        String dir = LogConsts.LOG_ROOT_DIR;
        if(!TextUtils.isEmpty(dir)) {
            return dir + "/diagnofile/";
        }else{
            return null;
        }
    }

    private String getCompressedLogFileDirPath() {
        String dir = LogConsts.LOG_ROOT_DIR;
        if(!TextUtils.isEmpty(dir)) {
            return dir + "/zip/";
        }else{
            return null;
        }
    }

    /**
     * 将日志文件压缩为一个zip文件
     * @return 压缩过后的zip日志文件，可能为null
     */
    File getCompressedLogFile() {
        // Without a free zip name, nothing is closed or copied and null is returned.
        File zipFile = createNewZipFile();
        if(zipFile == null) return null;

        ZipOutputStream zout = null;
        InputStream input = null;
        BufferedInputStream bInput = null;

        try {
            zout = new ZipOutputStream(new FileOutputStream(zipFile));
            zout.setComment(zipFile.getName());
            zout.setLevel(4);
            // The lock keeps business writes from reopening or appending to a file while it is
            // being unmasked and copied.
            synchronized(lock) {
                // Every writer is closed and set to null, so the files are complete on disk before
                // they are read. Later writes then reopen them through initWriteableLogFile.
                if(mFlowLogRandomAccessFile != null) {
                    mFlowLogRandomAccessFile.close();
                    mFlowLogRandomAccessFile = null;
                }
                if(mVodRandomAccessFile != null) {
                    mVodRandomAccessFile.close();
                    mVodRandomAccessFile = null;
                }
                if(mDloadRandomAccessFile != null) {
                    mDloadRandomAccessFile.close();
                    mDloadRandomAccessFile = null;
                }
                if(mP2pRandomAccessFile != null) {
                    mP2pRandomAccessFile.close();
                    mP2pRandomAccessFile = null;
                }
                if(mDiagnoRandomAccessFile != null) {
                    mDiagnoRandomAccessFile.close();
                    mDiagnoRandomAccessFile = null;
                }

                int count = 0;
                byte[] data = new byte[1024];
                // Walks from the newest file backwards and stops after the last two indices. With
                // 5 entries, only indices 4 and 3 are copied.
                for(int index = mFlowLogFileList.size() - 1; index >= 0; index--) {
                    if(index < mFlowLogFileList.size() - 2) break;
                    File logFile = mFlowLogFileList.get(index);
                    // Empty files are skipped, so they never produce zip entries.
                    if(logFile == null || logFile.length() == 0 || TextUtils.isEmpty(logFile.getName())) continue;
                    //decrypt
                    mFlowLogRandomAccessFile = new RandomAccessFile(logFile, "rw");
                    writeLogWithEntrypt(mFlowLogRandomAccessFile, ENCODE_KEY);

                    // Closing the buffered stream also closes the FileInputStream it wraps, before
                    // the next file is opened.
                    if(bInput != null) bInput.close();
                    input = new FileInputStream(logFile);
                    bInput = new BufferedInputStream(input);

                    // Each entry name starts with the zip's own name, so the files extract into a
                    // folder named after the archive.
                    zout.putNextEntry(new ZipEntry(zipFile.getName() + File.separator + logFile.getName()));
                    while((count = bInput.read(data)) != -1) {
                        zout.write(data, 0, count);
                    }
                }

                for(int index = mVodLogFileList.size() - 1; index >= 0; index--) {
                    if(index < mVodLogFileList.size() - 2) break;
                    File logFile = mVodLogFileList.get(index);
                    if(logFile == null || logFile.length() == 0 || TextUtils.isEmpty(logFile.getName())) continue;
                    mVodRandomAccessFile = new RandomAccessFile(logFile, "rw");
                    writeLogWithEntrypt(mVodRandomAccessFile, ENCODE_KEY);

                    if(bInput != null) bInput.close();
                    input = new FileInputStream(logFile);
                    bInput = new BufferedInputStream(input);

                    zout.putNextEntry(new ZipEntry(zipFile.getName() + File.separator + logFile.getName()));
                    while((count = bInput.read(data)) != -1) {
                        zout.write(data, 0, count);
                    }
                }

                // Download and p2p files are not passed through writeLogWithEntrypt, so they are
                // copied still masked.
                for(int index = mDloadLogFileList.size() - 1; index >= 0; index--) {
                    if(index < mDloadLogFileList.size() - 2) break;
                    File logFile = mDloadLogFileList.get(index);
                    if(logFile == null || logFile.length() == 0 || TextUtils.isEmpty(logFile.getName())) continue;

                    if(bInput != null) bInput.close();
                    input = new FileInputStream(logFile);
                    bInput = new BufferedInputStream(input);

                    zout.putNextEntry(new ZipEntry(zipFile.getName() + File.separator + logFile.getName()));
                    while((count = bInput.read(data)) != -1) {
                        zout.write(data, 0, count);
                    }
                }

                for(int index = mP2pLogFileList.size() - 1; index >= 0; index--) {
                    if(index < mP2pLogFileList.size() - 2) break;
                    File logFile = mP2pLogFileList.get(index);
                    if(logFile == null || logFile.length() == 0 || TextUtils.isEmpty(logFile.getName())) continue;

                    if(bInput != null) bInput.close();
                    input = new FileInputStream(logFile);
                    bInput = new BufferedInputStream(input);

                    zout.putNextEntry(new ZipEntry(zipFile.getName() + File.separator + logFile.getName()));
                    while((count = bInput.read(data)) != -1) {
                        zout.write(data, 0, count);
                    }
                }

                // The diagnostic file is added only when the upload flag equals 1 and this
                // instance has created a diagnostic file, since mDiagnoFile is only set by
                // initWriteableDiagnoFile.
                if(ReportParamsManager.getInstance().netDiagoUpload == 1) {
                    if(mDiagnoFile != null && !TextUtils.isEmpty(mDiagnoFile.getName())) {
                        if(bInput != null) bInput.close();
                        input = new FileInputStream(mDiagnoFile);
                        bInput = new BufferedInputStream(input);
                        zout.putNextEntry(new ZipEntry(zipFile.getName() + File.separator + mDiagnoFile.getName()));
                        while((count = bInput.read(data)) != -1) {
                            zout.write(data, 0, count);
                        }
                    }
                }
            }
        } catch(Exception ex) {
            // Any failure is only printed. The zip file is still returned and may hold only some
            // of the entries.
            ex.printStackTrace();
        } finally {
            if(zout != null) {
                try {
                    zout.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if(input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if(bInput != null) {
                try {
                    bInput.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            // The flow and vod fields were reassigned to handles that writeLogWithEntrypt already
            // closed. Nulling them makes the next write reopen a file instead of using a closed
            // handle.
            mFlowLogRandomAccessFile = null;
            mVodRandomAccessFile = null;
        }
        return zipFile;
    }

    @WithTryCatchRuntime
    private File createNewZipFile() {
        File zipFile = null;
        String dir = getCompressedLogFileDirPath();
        if(!TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            if(file.exists()) {
                if(!file.isDirectory()) {
                    file.delete();
                    file.mkdirs();
                }
            } else {
                file.mkdirs();
            }
        }

        for(int index = 0; index < 5; index++) {
            SimpleDateFormat sdf;
            String timeStamp;
            String fileName;
            sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-");
            timeStamp = sdf.format(new Date(System.currentTimeMillis()));
            // The suffix is the index plus a random value from 0 to 999, cut down to an int. For
            // example, index 2 with random 0.4567 gives 2 + 456.7, which becomes 458.
            fileName = timeStamp + String.valueOf((int)(index + Math.random() * 1000)) + ".zip";
            zipFile = new File(dir + "/" + fileName);
            // The first name not already on disk is returned. If all 5 exist, the method returns
            // null.
            if(!zipFile.exists()) return zipFile;
        }
        return null;
    }

    @WithTryCatchRuntime
    void deleteReportLogFile() {
        synchronized(lock) {
            mFlowLogFileList.clear();
            nextFlowlogNumber = 0;
            closeWriter(mFlowLogRandomAccessFile);
            mFlowLogRandomAccessFile = null;
            mVodLogFileList.clear();
            nextVodlogNumber = 0;
            closeWriter(mVodRandomAccessFile);
            mVodRandomAccessFile = null;
            mDloadLogFileList.clear();
            nextDloadlogNumber = 0;
            closeWriter(mDloadRandomAccessFile);
            mDloadRandomAccessFile = null;
            mP2pLogFileList.clear();
            nextP2plogNumber = 0;
            closeWriter(mP2pRandomAccessFile);
            mP2pRandomAccessFile = null;

            FileUtils.clearDir(LogRequestHandler.getInstance().getLogFileDirPath());
            FileUtils.clearDir(LogRequestHandler.getInstance().getDiagnoFileDirPath());
        }
    }

    /**
     * Close without a null check elsewhere. A failed close is only printed and the caller goes on.
     */
    private void closeWriter(RandomAccessFile writer) {
        if(writer == null) return;
        try {
            writer.close();
        } catch(IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 对日志进行加密或者解密
     */
    private void writeLogWithEntrypt(RandomAccessFile log, int mode) {
        try {
            int count = 0;
            int length = 2048;
            byte[] data = new byte[length];
            while((count = log.read(data)) != -1) {
                for(int index = 0; index < count; index++) {
                    data[index] ^= mode;
                }
                log.seek(log.getFilePointer() - count);
                log.write(data, 0, count);
            }
            log.close();
        } catch(IOException ex) {
            ex.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    private byte[] entryptLog(byte[] logdata, int key) {
        for(int index = 0; index < logdata.length; index++) {
            logdata[index] ^= key;
        }
        return logdata;
    }
}
