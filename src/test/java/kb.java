public class kb implements unnamed.Storage {}
